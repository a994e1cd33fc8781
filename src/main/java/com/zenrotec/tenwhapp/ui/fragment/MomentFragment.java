/*
 * Runs the moments tab's entry menu. Each tapped item opens its activity, and incoming server
 * messages update a new-moment hint and a comment-count badge. onViewCreated wires the click
 * targets and starts ad loading. onResume reads the count of stored 801 and 802 notices into the
 * badge. onMessageReceived shows the hint for type 800 and makes the badge visible for 801 and
 * 802. After a tap, the interstitial ad is shown at most once, the first time it has loaded.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.ads.InterstitialAd;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.cim.nio.mutual.Message;
import com.zenrotec.tenwhapp.db.NoticeDao;
import com.zenrotec.tenwhapp.ui.base.BaseFragment;
import com.zenrotec.tenwhapp.ui.moment.ArticlePublishActivity;
import com.zenrotec.tenwhapp.ui.moment.CircleMainActivity;
import com.zenrotec.tenwhapp.ui.moment.CircleMessageListActivity;
import com.zenrotec.tenwhapp.ui.moment.CommentReceivedActivity;
import com.zenrotec.tenwhapp.ui.moment.FriendsMainActivity;
import com.zenrotec.tenwhapp.ui.moment.NearbyActivity;
import com.zenrotec.tenwhapp.ui.moment.VisitorActivity;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.view.WebImageView;

public class MomentFragment extends BaseFragment implements View.OnClickListener {


    private TextView newMsgCountLabel;


    private View newMsgHintView;
    private WebImageView newMsgUserIcon;

    /**
     * Created in loadAd and null before that; onClick checks for null before showing it.
     */
    InterstitialAd interstitialAd;

    /**
     * Creates the ad object and sets its unit id. It then posts a MomentAdLoader for this fragment
     * to run 500 ms later on a Handler bound to the calling thread's looper.
     */
    private void loadAd() {
        interstitialAd = new InterstitialAd(getActivity());

        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        new Handler().postDelayed(new MomentAdLoader(this), 500);
    }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case R.id.goodFriendItem:
                    startActivity(new Intent(getActivity(), CircleMainActivity.class));
                    // Opening CircleMainActivity clears both the new-moment hint and the count
                    // badge, including the badge's text.
                    newMsgHintView.setVisibility(View.GONE);
                    newMsgCountLabel.setVisibility(View.GONE);
                    newMsgCountLabel.setText(null);
                    break;
                case R.id.newUserItem:
                    startActivity(new Intent(getActivity(), NearbyActivity.class));
                    break;
                case R.id.myFriendItem:
                    startActivity(new Intent(getActivity(), FriendsMainActivity.class));
                    break;
                case R.id.lookMeItem:
                    startActivity(new Intent(getActivity(), VisitorActivity.class));
                    break;
                case R.id.commentMeItem:
                    startActivity(new Intent(getActivity(), CommentReceivedActivity.class));
                    break;
                case R.id.titlebar_rightbtn:
                    startActivity(new Intent(getActivity(), ArticlePublishActivity.class));
                    break;
                case R.id.newMsgHintView:
                    startActivity(new Intent(getActivity(), CircleMessageListActivity.class));
                    break;

            }

            // Runs after every click, handled or not. adShown limits this to one show per fragment
            // instance, and isLoaded skips it until the ad is ready. A tap before loading finishes
            // shows nothing, and a later tap can still show the ad.
            if(!adShown && interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
                adShown = true;
            }
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_moment, container, false);
    }

    @Override
    public void onMessageReceived(Message message) {
        if (getActivity() == null) return;
        // Type 800 carries an Article as JSON, and its author's icon fills the hint.
        if ("800".equals(message.getType())) {
            Article article = JSON.parseObject(message.getContent(), Article.class);
            newMsgHintView.setVisibility(View.VISIBLE);
            newMsgUserIcon.load(OssUrls.getUserIconUrl(article.account), R.drawable.icon_head_default);
        }

        // Types 801 and 802 carry a Comment as JSON. The badge becomes visible here, but its
        // number is only set from NoticeDao in onResume.
        if ("801".equals(message.getType()) || "802".equals(message.getType())) {
            Comment comment = JSON.parseObject(message.getContent(), Comment.class);
            newMsgCountLabel.setVisibility(View.VISIBLE);
            // a shown new-moment hint keeps its author's icon
            if (newMsgHintView.getVisibility() != View.VISIBLE)
                newMsgUserIcon.load(OssUrls.getUserIconUrl(comment.account), R.drawable.icon_head_default);
        }
    }

    /**
     * Set only in onClick; it stays false until the first ad is shown.
     */
    private boolean adShown = false;

    @Override
    public void onResume() {
        super.onResume();

        // The badge view is looked up on every resume rather than in onViewCreated. onClick and
        // onMessageReceived use it after this first runs.
        newMsgCountLabel = (TextView) findViewById(R.id.new_msg_count_label);

        // Both comment types are counted together. For example, two 801 notices and one 802 notice
        // show 3.
        int count = NoticeDao.getManager().countNotice(new String[]{"801", "802"});
        if (count > 0) {
            newMsgCountLabel.setText(String.valueOf(count));
            newMsgCountLabel.setVisibility(View.VISIBLE);
        } else {
            newMsgCountLabel.setText(null);
            newMsgCountLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findViewById(R.id.goodFriendItem).setOnClickListener(this);
        findViewById(R.id.newUserItem).setOnClickListener(this);
        findViewById(R.id.myFriendItem).setOnClickListener(this);
        findViewById(R.id.lookMeItem).setOnClickListener(this);
        findViewById(R.id.commentMeItem).setOnClickListener(this);

        newMsgHintView = findViewById(R.id.newMsgHintView);
        newMsgHintView.setOnClickListener(this);
        newMsgUserIcon = (WebImageView) findViewById(R.id.newMsgUserIcon);

        // Looked up through the view argument, unlike the other views. Its click opens
        // ArticlePublishActivity through onClick.
        ImageButton rightButton = (ImageButton) view.findViewById(R.id.titlebar_rightbtn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.header_share);
        rightButton.setOnClickListener(this);

        TextView titleName = (TextView) findViewById(R.id.titlebar_name);
        if (titleName != null)
            titleName.setText(getString(R.string.app_main_moment));

        loadAd();
    }
}
