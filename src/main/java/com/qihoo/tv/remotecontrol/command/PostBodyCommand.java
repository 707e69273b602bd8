/*
 * Marks a command as a POST request whose body the command itself builds.
 */
package com.qihoo.tv.remotecontrol.command;

/**
 * A request that carries a form body; HttpPostEngine sends getPostBody() as its entity.
 */
public interface PostBodyCommand {
	String getPostBody();
}
