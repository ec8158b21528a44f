package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a TopOn native ad: inflates the native ad layout and fills its title, description and
 * call to action in the configured colours. The "small" size leaves the description out.
 */
public class TopOnNativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context context;
    private final String size;
    private final List<View> clickViews = new ArrayList<>();

    public TopOnNativeRender(Context context, String size) {
        this.context = context;
        this.size = size;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        return LayoutInflater.from(this.context).inflate(R.layout.topon_native_ad_render, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        TextView title = view.findViewById(R.id.ad_headline);
        TextView description = view.findViewById(R.id.ad_body);
        Button callToAction = view.findViewById(R.id.cta);
        title.setText(ad.getTitle());
        description.setText(ad.getDescriptionText());
        callToAction.setText(ad.getCallToActionText());
        view.setBackgroundColor(Color.parseColor(AdManager.backgroundColor));
        callToAction.setBackgroundColor(Color.parseColor(AdManager.accentColor));
        callToAction.setTextColor(Color.parseColor(AdManager.textColor));
        if (size.equals("small")) {
            description.setVisibility(View.GONE);
        }
        clickViews.add(title);
        clickViews.add(description);
        clickViews.add(callToAction);
    }

    /**
     * The views that open the ad when tapped, filled by renderAdView.
     */
    public List<View> getClickViews() {
        return clickViews;
    }
}
