/*
 * Lock-guarded list of running upload tasks; add skips a task already present and remove ignores
 * one that is absent, so repeated calls leave the list unchanged.
 */
package com.ralrotia.drifter.upload;

import java.util.ArrayList;

public class UploadTaskQueue {
	private Object lock = new Object();
	private ArrayList<PostImageTask> tasks = new ArrayList<>();

	public void add(PostImageTask task) {
		synchronized (lock) {
			if (!tasks.contains(task)) {
				tasks.add(task);
			}
		}
	}

	public void remove(PostImageTask task) {
		synchronized (lock) {
			if (tasks.contains(task)) {
				tasks.remove(task);
			}
		}
	}

}
