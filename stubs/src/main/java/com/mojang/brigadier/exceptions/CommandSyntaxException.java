// Stand-in for brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a command that cannot run, with the text shown to its source.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
