// Stand-in for Brigadier's syntax error: says what was wrong with the typed line.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
