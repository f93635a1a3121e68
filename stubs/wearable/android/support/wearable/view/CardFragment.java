package android.support.wearable.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the Wearable UI library's CardFragment (not served): shows its content on a white card. */
public abstract class CardFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout card = new FrameLayout(getActivity());
        card.setBackgroundColor(Color.WHITE);
        card.addView(onCreateContentView(inflater, card, savedInstanceState));
        return card;
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
