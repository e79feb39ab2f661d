// Stand-in for the ad service, which is not rebuilt here: the banner is an empty view and every
// ad request answers that no ad came.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	public static final Object SIZE_SMART_BANNER = "SMART_BANNER";
	private BA ba;
	private String eventName;

	@Override
	protected View newView(Context context) {
		return new View(context);
	}

	public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
		Initialize(ba, eventName);
		this.ba = ba;
		this.eventName = eventName;
	}

	public void LoadAd() {
		noAd(ba, eventName);
	}

	static void noAd(BA ba, String eventName) {
		ba.raiseEventFromUI(null, eventName.toLowerCase(BA.cul) + "_failedtoreceivead", "No ad: this build has no ad service");
	}

	public static class InterstitialAdWrapper {
		private BA ba;
		private String eventName;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.ba = ba;
			this.eventName = eventName;
		}

		public void LoadAd() {
			noAd(ba, eventName);
		}
	}
}
