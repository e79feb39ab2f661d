// Stand-in for the B4A runtime's WebSocket client, handing on to Java-WebSocket; its events come
// on the main thread.
package anywheresoftware.b4a.objects;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import anywheresoftware.b4a.BA;

public class WebSocketWrapper {
	private BA ba;
	private String eventName;
	private WebSocketClient client;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises eventName_connected, eventName_textmessage(text) and eventName_closed(reason). */
	public void Connect(String url) {
		client = new WebSocketClient(URI.create(url)) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				raise("_connected");
			}

			@Override
			public void onMessage(String message) {
				raise("_textmessage", message);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				raise("_closed", reason);
			}

			@Override
			public void onError(Exception e) {
				BA.LogInfo("websocket: " + e);
			}
		};
		client.connect();
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	public boolean getConnected() {
		return client != null && client.isOpen();
	}

	/** Sends the text; without an open link nothing is sent. */
	public void SendText(String text) {
		if (getConnected())
			client.send(text);
		else
			BA.LogInfo("websocket not connected, not sent: " + text);
	}

	public void Close() {
		client.close();
	}
}
