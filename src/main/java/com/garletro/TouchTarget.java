package com.garletro;

/**
 * Alça de seleção tocada por um gesto.
 */
enum TouchTarget {
	/**
	 * Alça da esquerda.
	 */
    LEFT, 
    /**
     * Alça do meio (cursor).
     */
    CENTER, 
    /**
     * Alça da direita.
     */
    RIGHT, 
    /**
     * Nenhuma alça foi tocada.
     */
    NONE
}
