package com.je.zxl.collectioncartoon.base;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Per-receiver message queues. inputEvent queues data for every checked-in receiver whose class is
 * the given class or a subclass of it, and onHandleMsg takes that receiver's queue, clears it,
 * then delivers the taken messages in order.
 */
public final class EventCenter {

	private EventCenter() {
	}

	private final Map<IHandleMsg, LinkedList<Object>> msgMap = new HashMap<EventCenter.IHandleMsg, LinkedList<Object>>();
	private static EventCenter sInstance;

	public synchronized static EventCenter getInstance() {
		if (sInstance == null) {
			sInstance = new EventCenter();
		}
		return sInstance;
	}

	public synchronized void inputEvent(Class<? extends IHandleMsg> receiver, Object data) {
		if (receiver != null) {
			Set<IHandleMsg> channels = msgMap.keySet();
			for (IHandleMsg channel : channels) {
				if (channel != null) {
					Class<?> cls = channel.getClass();
					if (receiver.isAssignableFrom(cls)) {
						LinkedList<Object> msgList = msgMap.get(channel);
						if (msgList != null) {
							msgList.add(data);
						}
					}
				}
			}
		}
	}

	public synchronized void onHandleMsg(IHandleMsg receiver) {
		LinkedList<Object> msgList = msgMap.get(receiver);
		if (msgList != null) {
			LinkedList<Object> pending = new LinkedList<Object>(msgList);
			msgList.clear();
			for (Object data : pending) {
				receiver.handleMsg(data);
			}
		}
	}

	public synchronized void checkIn(IHandleMsg receiver) {
		// Checking in again replaces the queue and discards pending messages.
		msgMap.put(receiver, new LinkedList<Object>());
	}

	public synchronized void checkOut(IHandleMsg receiver) {
		msgMap.remove(receiver);
	}

	public interface IHandleMsg {
		void handleMsg(Object data);
	}

}
