/*
 * Pairs an HTTP request with the callback that handles its response, plus a timestamp that is set
 * on its own. Equality looks only at the request URLs, so two entries for the same URL with
 * different handlers are equal, and list lookups such as contains or remove match them.
 */
package com.qihoo.tv.remotecontrol.model;

import com.qihoo.tv.remotecontrol.command.HttpDataRequest;
import com.qihoo.tv.remotecontrol.command.HttpRecvCallback;

public class CommandEntry {
    private HttpDataRequest command;
    private HttpRecvCallback commandHandler;

    /**
     * The constructor does not set this, so it stays 0 until setTimestamp is called.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public HttpDataRequest getCommand() {
        return command;
    }

    public HttpRecvCallback getCommandHandler() {
        return commandHandler;
    }

    public CommandEntry(HttpDataRequest command, HttpRecvCallback commandHandler) {
        this.command = command;
        this.commandHandler = commandHandler;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CommandEntry) {
            // Both entries must hold a non-null request with a non-null URL, or this throws
            // NullPointerException.
            return ((CommandEntry) o).command.getUrl().equals(command.getUrl());
        }
        return false;
    }
}
