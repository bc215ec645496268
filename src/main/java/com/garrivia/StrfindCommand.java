package com.garrivia;

/**
 * strfind (builtin STRFIND): the positions (from 1) where the second string starts in the first;
 * findstr's search without its swap, so a longer pattern is not found.
 */
class StrfindCommand extends FindstrFunction
{
    StrfindCommand()
    {
        ordered = true;
    }
}
