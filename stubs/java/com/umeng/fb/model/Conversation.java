// Stand-in for Umeng feedback's Conversation (not served by any registry): replies kept in memory; sync reports the unsent ones as sent.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> replies = new ArrayList<>();
	private int sent;

	public synchronized void addUserReply(String content) {
		replies.add(new Reply(content));
	}

	public void sync(final SyncListener listener) {
		final List<Reply> unsent;
		synchronized (this) {
			unsent = new ArrayList<>(replies.subList(sent, replies.size()));
			sent = replies.size();
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onSendUserReply(unsent);
			listener.onReceiveDevReply(new ArrayList<Reply>());
		});
	}
}
