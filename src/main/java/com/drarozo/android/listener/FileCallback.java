/*
 * Extends the result hook with notices for a file's arrival and for each received chunk.
 */
package com.drarozo.android.listener;

public interface FileCallback extends BaseCallback{
	void onFile(String name, int size, String id);
	void onFileChunk(String id,int size,String name,byte[]chunk,int len);
}
