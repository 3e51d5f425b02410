// Stand-in for the Evvario SDK's banner view: there is no ad server here, so it shows no ad,
// but it holds the request that the SDK would send, for the zone it is given, and keeps the banner's size.
package com.evvario.mraid.adview;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private final AdServerRequest adServerRequest;

	public AdView(Context context, String zone) {
		super(context);
		adServerRequest = new AdServerRequest(context) {
			private String adserverURL;

			public String getAdserverURL() {
				return adserverURL;
			}

			public void setAdserverURL(String url) {
				adserverURL = url;
			}
		};
		adServerRequest.setZone(zone);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adServerRequest.sizeX * density), widthMeasureSpec),
				resolveSize((int) (adServerRequest.sizeY * density), heightMeasureSpec));
	}

	public AdServerRequest getAdServerRequest() {
		return adServerRequest;
	}
}
