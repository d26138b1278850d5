/*
 * A dialog with two buttons: one finishes the hosting activity, the other opens a link built from
 * the appurl string followed by this app's package name. onCreateView inflates the layout and
 * binds both buttons, and onDestroyView releases that binding so the fields do not outlive the
 * view. onViewClicked chooses the action by the tapped button's id.
 */
package com.pelvizo.videostatus.videosong.status.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoButton;

/**
 * Asked on back from Home: Exit closes the app, Rate us opens the app's store page.
 */
public class ExitDialogFragment extends DialogFragment {

    @BindView(R.id.btnExit)
    VideoButton btnExit;
    @BindView(R.id.btnRateUs)
    VideoButton btnRateUs;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so there is one
     * bind and one unbind for each created view.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnExit:
                // This finishes the host activity rather than only the dialog; the dialog closes
                // along with it.
                getActivity().finish();
                break;
            case R.id.btnRateUs:
                // ACTION_VIEW lets the system choose an app that can open the link; startActivity
                // throws ActivityNotFoundException if none can.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.appurl) + getActivity().getPackageName())));
                break;
        }
    }
}
