/*
 * Builds an informational screen of collapsible text sections plus four social-media buttons.
 * onCreateView inflates the layout, then initUI binds widgets into fields, setOnclickListeners
 * makes this fragment the one click handler for them, and setWebviewData fills each section's
 * WebView with fixed text. That order matters because the last two steps dereference fields only
 * initUI fills. Clicks go through onClick, which sends a section's header card and its arrow icon
 * to the same toggle method, or opens an in-app web screen with a URL extra. Each toggle uses its
 * panel's current visibility as its only open/closed state, so no separate flag is kept.
 */
package com.galbetor.student.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.galbetor.R;
import com.galbetor.student.Activities.AboutUsWebActivity;

public class AboutUsFragment extends Fragment implements View.OnClickListener {
    /**
     * Each section is a triple of fields: a CardView header, an ImageView arrow that rotates, and
     * a FrameLayout panel whose visibility the toggle flips; the privacy-policy section starts
     * here.
     */
    private ImageView privacyPolicyImageButton;
    private CardView privacyPolicyFrameLayout;
    private FrameLayout privacyPolicyFrameLayoutInfo;
    /**
     * Root of the inflated layout, set in onCreateView and used by every lookup in initUI and
     * setWebviewData; inside onClick the parameter of the same name shadows it and means the
     * clicked widget instead.
     */
    View view;
    private CardView aboutUs;
    private ImageView imageButtonAboutUs;
    private FrameLayout frameLayoutAboutUsInfo;
    private CardView vision;
    private TextView textViewTitle, textViewMessage;
    Animation animFadein;
    private ImageView imageButtonVision;
    private FrameLayout frameLayoutVisionInfo;
    private CardView mission;
    private ImageView imageButtonMission;
    private FrameLayout missionInfo;
    private CardView framemission2020;
    private ImageView imgButtonMission2020;
    private FrameLayout frameLayputMission2020info;
    private ImageView imgButtonFacebook;
    private ImageView imgButtonLinkedIn;
    private ImageView imgButtonTwitter;
    private ImageView imgButtonYouTube;
    private TextView textViewMissionInfo;
    private TextView textViewVision;
    /**
     * The only WebView kept as a field; the others are looked up locally in setWebviewData.
     */
    private WebView webViewPrivacyPolicy;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself; passing true would attach it twice.
        view = inflater.inflate(R.layout.fragment_aboutus, container, false);
        getActivity().setTitle("About Us");
        // Must run before the next two calls, which use the fields it assigns and would otherwise
        // throw NullPointerException.
        initUI();
        setOnclickListeners();
        setWebviewData();


        return view;
    }

    /**
     * Loads static text into five WebViews with loadData as text/html in UTF-8. Only the first
     * wraps its text in the html/body template below; the others pass the text through a " %s "
     * format, which just pads it with one space on each side.
     */
    private void setWebviewData() {
        WebView webviewChemistry = (WebView) view.findViewById(R.id.webView1);
        // The %s slot is filled with rawtxt by String.format at the loadData call below.
        String html = "<html><body style=\\\"text-align:justify\\\"> %s </body></Html>";
        String rawtxt = "brightlearn is discovered to serve the society by adding values in education. "
                + "At present, more or less but Educational field is getting surrounded by only profit and loss statement. Education is "
                + "becoming the medium to get entry in to the corporate life but not to enter in life by educating ourselves. "
                + "brightlearn provides the platform to the students to educate. Using new ways, technologies, implementing new ideas brightlearn"
                + " is reconstructing the ways of study.New methodologies will help students to develop their own interest for study. "
                + "Online platform will support to update about current and new inventions, additions, business updates of their respective fields to create"
                + " interest or to find the proper self-interesting part. We assure you about the transparency in the service. We trust on Value based"
                + " things which serve society, this will help for softening poverty, inequality and social stratification and"
                + " turns in creativity and economical development of the country.";
        webviewChemistry.loadData(String.format(html, rawtxt), "text/html", "utf-8");

        // Uses the field bound in initUI rather than a local lookup, so initUI must already have
        // run. The embedded \n breaks are plain whitespace to the HTML renderer.
        webViewPrivacyPolicy.loadData(String.format(" %s ", "We collect your personal information and aggregate information about the use of our Application and Services to better understand your needs and to provide you with a better Application experience. Specifically, we may use your personal information for any of the following reasons:\n" +
                "To provide our Services to you, including registering you for our Services, verifying your identity and authority to use our Services, and to otherwise enable you to use our Application & Website and our Services;\n" +
                "\n" +
                "For customer support and to respond to your inquiries;\n" +
                "\n" +
                "For internal record-keeping purposes;\n" +
                "To periodically send promotional emails to the email address you provide regarding new products/facilities from brightlearn;\n" +
                "To contact you via email, telephone, facsimile or mail, or, where requested, by text message, to deliver certain services or information you have requested;\n" +
                "From time to time, brightlearn may use personal information for new and unanticipated uses not previously disclosed in our Privacy Policy. If our information practices change regarding information previously collected, brightlearn shall make reasonable efforts to provide notice and obtain consent of any such uses as may be required by law."),
                "text/html", "utf-8");

        // Text for the vision panel, found by its id in the inflated root.
        WebView webVischemistryinfo = (WebView) view.findViewById(R.id.webView_visioninfo);
        webVischemistryinfo.loadData(String.format(" %s ", "To enhance today's education with latest technologies and aligining with the industries."), "text/html", "utf-8");

        // Text for the mission panel.
        WebView webVismathinfo = (WebView) view.findViewById(R.id.webView_missionInfo);
        webVismathinfo.loadData(String.format(" %s ", "To provide platform which is desinged with an eye to assist or to lead students throughout education, which directly serve corporate world with talented manpower."), "text/html", "utf-8");

        // Text for the mission2020 panel.
        WebView webMission2020 = (WebView) view.findViewById(R.id.webView_mission2020);
        webMission2020.loadData(String.format(" %s ", "To implement brightlearn platform in 1000 Professional Institutions / Universities and  avail platform to minimum 3,00,000 individuals by year 2020."), "text/html", "utf-8");
    }


    /**
     * Both the card and its arrow are registered in each section so a tap on either one toggles
     * the same panel. A view left out here never reaches onClick.
     */
    private void setOnclickListeners() {
        aboutUs.setOnClickListener(this);
        imageButtonAboutUs.setOnClickListener(this);
        vision.setOnClickListener(this);
        imageButtonVision.setOnClickListener(this);
        imgButtonFacebook.setOnClickListener(this);
        imgButtonLinkedIn.setOnClickListener(this);

        mission.setOnClickListener(this);
        privacyPolicyFrameLayout.setOnClickListener(this);
        privacyPolicyImageButton.setOnClickListener(this);
        imageButtonMission.setOnClickListener(this);

        framemission2020.setOnClickListener(this);
        imgButtonMission2020.setOnClickListener(this);

        imgButtonTwitter.setOnClickListener(this);
        imgButtonYouTube.setOnClickListener(this);
    }

    /**
     * Binds widgets by id from the root inflated in onCreateView. findViewById returns null for an
     * id that is absent from this layout, which would only surface later as a NullPointerException
     * in setOnclickListeners or setWebviewData.
     */
    private void initUI() {
        //For About Us
        aboutUs = (CardView) view.findViewById(R.id.cardview_aboutus);
        imageButtonAboutUs = (ImageView) view.findViewById(R.id.aboutus_arrow);
        frameLayoutAboutUsInfo = (FrameLayout) view.findViewById(R.id.framelayout_aboutusinfo);

        //For Vision
        vision = (CardView) view.findViewById(R.id.cardview_vision);
        imageButtonVision = (ImageView) view.findViewById(R.id.vision_arrow);
        frameLayoutVisionInfo = (FrameLayout) view.findViewById(R.id.framelayout_visioninfo);

        //For Mission
        mission = (CardView) view.findViewById(R.id.cardview_mission);
        imageButtonMission = (ImageView) view.findViewById(R.id.mission_arrow);
        missionInfo = (FrameLayout) view.findViewById(R.id.framelayout_missioninfo);

        //For Mission 2020
        framemission2020 = (CardView) view.findViewById(R.id.cardview_mission2020);
        imgButtonMission2020 = (ImageView) view.findViewById(R.id.mission2020_arrow);
        frameLayputMission2020info = (FrameLayout) view.findViewById(R.id.framelayout_mission2020info);


        //For Privacy Policy
        privacyPolicyFrameLayout = (CardView) view.findViewById(R.id.cardview_privacy_policy);
        privacyPolicyImageButton = (ImageView) view.findViewById(R.id.privacy_policy_arrow);
        privacyPolicyFrameLayoutInfo = (FrameLayout) view.findViewById(R.id.framelayout_privacypolicyinfo);
        // Bound here because setWebviewData reads this field instead of looking it up.
        webViewPrivacyPolicy = (WebView) view.findViewById(R.id.webView_privayPolicy);


        //For Social Media
        imgButtonTwitter = (ImageView) view.findViewById(R.id.imgbtn_twitter);
        imgButtonYouTube = (ImageView) view.findViewById(R.id.imgbtn_youtube);
        imgButtonFacebook = (ImageView) view.findViewById(R.id.imgbtn_facebook);
        imgButtonLinkedIn = (ImageView) view.findViewById(R.id.imgbtn_linkedin);

        textViewTitle = (TextView) view.findViewById(R.id.tv_title);
        textViewMessage = (TextView) view.findViewById(R.id.tv_welcomemessage);

        // Html.fromHtml turns the three font tags into colored spans, so the title shows in three
        // colors within one TextView.
        textViewTitle.setText(Html.fromHtml("<font color='#000080'>br</font><font color='#228b22'>ight</font><font color='#000080'>learn</font>"));
        textViewMessage.setText("India's Unique Teaching Learning Platform");

    }

    /**
     * Dispatches on the clicked view's id. The card id and arrow id of one section lead to the
     * same toggle, so the pair acts as one control. Any other id falls to default and does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aboutus_arrow:
                setDataToTextView();
                break;
            case R.id.cardview_aboutus:
                setDataToTextView();
                break;
            case R.id.cardview_vision:
                setVisionValues();
                break;
            case R.id.vision_arrow:
                setVisionValues();
                break;
            case R.id.imgbtn_facebook:
                // An explicit Intent to AboutUsWebActivity carries the page address under the
                // "URL" extra key; that activity has to read the same key for the page to load.
                Intent intent_fb = new Intent(getActivity(), AboutUsWebActivity.class);
                intent_fb.putExtra("URL", "https://www.facebook.com/brightlearn");
                startActivity(intent_fb);
                break;

            case R.id.imgbtn_linkedin:
                Intent intent = new Intent(getActivity(), AboutUsWebActivity.class);
                intent.putExtra("URL", "https://www.linkedin.com/company/brightlearn");
                startActivity(intent);
                break;
            case R.id.cardview_mission:
                setMissionValues();
                break;

            case R.id.cardview_privacy_policy:
                setPrivacyPolicyValues();
                break;
            case R.id.privacy_policy_arrow:
                setPrivacyPolicyValues();
                break;
            case R.id.mission_arrow:
                setMissionValues();
                break;
            case R.id.cardview_mission2020:
                setMissionTwentyTwentyValues();
                break;
            case R.id.mission2020_arrow:
                setMissionTwentyTwentyValues();
                break;
            case R.id.imgbtn_twitter:
                Intent intent_twitter = new Intent(getActivity(), AboutUsWebActivity.class);
                intent_twitter.putExtra("URL", "https://twitter.com/brightlearn");
                startActivity(intent_twitter);
                break;
            case R.id.imgbtn_youtube:
                Intent intent_youtube = new Intent(getActivity(), AboutUsWebActivity.class);
                intent_youtube.putExtra("URL", "https://www.youtube.com/channel/CHANNEL_ID");
                startActivity(intent_youtube);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the mission2020 panel. When it is VISIBLE, the arrow plays the anticlockwise
     * rotation and the panel is hidden 100 ms later; when it is not, the panel is shown at once
     * and the arrow plays the clockwise rotation. Example: first tap with the panel GONE gives
     * VISIBLE plus clockwise; second tap gives anticlockwise, then GONE after 100 ms.
     */
    private void setMissionTwentyTwentyValues() {
        if (frameLayputMission2020info.getVisibility() == View.VISIBLE) {
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anti_clockwise);
            imgButtonMission2020.startAnimation(zoomAnimation);
            // new Handler() binds to the calling thread's Looper, which is the main thread because
            // clicks are delivered there, so the delayed setVisibility runs on the UI thread. A
            // second tap within those 100 ms still sees VISIBLE and posts another hide.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // GONE rather than INVISIBLE removes the panel from layout, so the sections
                    // below move up into its space.
                    frameLayputMission2020info.setVisibility(View.GONE);
                }
            }, 100);
        } else {
            frameLayputMission2020info.setVisibility(View.VISIBLE);
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
            imgButtonMission2020.startAnimation(zoomAnimation);
        }
    }

    /**
     * Same visibility toggle as setMissionTwentyTwentyValues, applied to the privacy-policy panel
     * and its arrow.
     */
    private void setPrivacyPolicyValues() {
        if (privacyPolicyFrameLayoutInfo.getVisibility() == View.VISIBLE) {
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anti_clockwise);
            privacyPolicyImageButton.startAnimation(zoomAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    privacyPolicyFrameLayoutInfo.setVisibility(View.GONE);
                }
            }, 100);
        } else {
            privacyPolicyFrameLayoutInfo.setVisibility(View.VISIBLE);
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
            privacyPolicyImageButton.startAnimation(zoomAnimation);
        }
    }

    /**
     * Same toggle for the mission panel and its arrow, reached from both the card and the arrow
     * ids in onClick.
     */
    private void setMissionValues() {
        if (missionInfo.getVisibility() == View.VISIBLE) {
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anti_clockwise);
            imageButtonMission.startAnimation(zoomAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    missionInfo.setVisibility(View.GONE);
                }
            }, 100);
        } else {
            missionInfo.setVisibility(View.VISIBLE);
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
            imageButtonMission.startAnimation(zoomAnimation);
        }
    }

    /**
     * Same toggle for the vision panel. The rotation is replayed on each tap from its animation
     * resource, so the arrow's look depends on those resources and not on any state kept here.
     */
    private void setVisionValues() {
        if (frameLayoutVisionInfo.getVisibility() == View.VISIBLE) {
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anti_clockwise);
            imageButtonVision.startAnimation(zoomAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameLayoutVisionInfo.setVisibility(View.GONE);
                }
            }, 100);
        } else {
            frameLayoutVisionInfo.setVisibility(View.VISIBLE);
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
            imageButtonVision.startAnimation(zoomAnimation);
        }
    }


    /**
     * Toggles the about-us panel, reached from the card and arrow ids in onClick. Like the other
     * toggles, it reads the panel's visibility each time, so the panel's initial visibility in the
     * layout decides whether the first tap opens or closes it.
     */
    private void setDataToTextView() {
        if (frameLayoutAboutUsInfo.getVisibility() == View.VISIBLE) {
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anti_clockwise);
            imageButtonAboutUs.startAnimation(zoomAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameLayoutAboutUsInfo.setVisibility(View.GONE);
                }
            }, 100);

        } else {
            // Shown immediately, with no delay, so the text is visible while the clockwise
            // rotation plays.
            frameLayoutAboutUsInfo.setVisibility(View.VISIBLE);
            Animation zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
            imageButtonAboutUs.startAnimation(zoomAnimation);

        }

    }


}
