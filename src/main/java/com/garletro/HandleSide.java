package com.garletro;

/**
 * Última alça de seleção arrastada.
 */
enum HandleSide {
    /** Lado esquerdo. */
    LEFT, 
    /** Lado direito. */
    RIGHT, 
    /** Se não tiver nada. */
    NONE
}
