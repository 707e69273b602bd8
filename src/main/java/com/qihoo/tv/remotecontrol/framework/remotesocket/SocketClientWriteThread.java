/*
 * Copies lines typed on standard input to the socket, flushing after each one, with a one-second
 * pause between lines, until input ends or isStop is set.
 */
package com.qihoo.tv.remotecontrol.framework.remotesocket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketClientWriteThread extends Thread{

	private Socket mSocket;
	private BufferedReader read;
	private PrintWriter write;
	private boolean isStop = false;

	
	public SocketClientWriteThread(Socket socket,InputStream is,OutputStream os){
		mSocket = socket;
		read = new BufferedReader(new InputStreamReader(is));
		write = new PrintWriter(os);
		
	}
	public void cancel(boolean isStop) {
		this.isStop = isStop;
	}
	
	@Override
	public void run() {

		// This local reader on System.in hides the read field built from the socket stream, so run
		// never reads from the socket.
		BufferedReader read = new BufferedReader(new InputStreamReader(System.in));
		
		while (!isStop) {

			try {
				String line = read.readLine();
				if (line == null) {
					break;
				}
				// readLine strips the line ending and write adds none, so lines reach the socket
				// with no separator between them.
				write.write(line);
				write.flush();
				Thread.sleep(1000);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
