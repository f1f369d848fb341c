/*
 * Shows a PDF's pages in a ViewPager, one page fragment per position, optionally with extra
 * positions reserved for AI pages between document pages. initViews reads the file and share flag
 * from the arguments, shows hints and a waiting layout, and starts the presenter only after a
 * remote-configured delay. When showData receives GET_INITIAL_DATA it asks the listener for
 * INIT_RENDERER, and that result supplies the page count that builds the pager. Pages with no
 * image file yet trigger GET_PAGE, whose rendered pair is broadcast on EventBus. aiAdIndex is
 * shared by computeDisplayPageCount, the adapter and the page listener to map pager positions back
 * to document pages.
 */
package com.mibenor.fileconverter.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.adapters.FragmentAdapter;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.errors.NoDataException;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.modals.ShowPagesModel;
import com.mibenor.fileconverter.common.utils.AppAnimation;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.NetworkUtil;
import com.mibenor.fileconverter.common.utils.UiUtil;
import com.mibenor.fileconverter.mvparch.MvpView;
import com.mibenor.fileconverter.mvparch.PresenterImpl;
import com.mibenor.fileconverter.utils.DropDownUtil;
import com.mibenor.fileconverter.utils.ShareUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PdfContentViewFragment extends BaseFragment implements MvpView<ShowPagesModel, ShowPagesModel.ShowPagesQuery, ShowPagesModel.ShowPagesUA> {

    public static final String TAG = PdfContentViewFragment.class.getSimpleName();
    @Inject
    BannerBottomAdmobAdsUtil bannerAdsUtil;
    @Inject
    ShareUtil shareUtil;
    /**
     * Receives INIT_RENDERER and GET_PAGE requests. It is set through setUserActionListener and
     * used without a null check, so it must be set before the presenter reports data or a page is
     * selected.
     */
    UserActionListener userActionListener;
    private TextView messageText;
    private RelativeLayout overlayLayout;
    private LinearLayout messageRoot;
    private ViewPager viewPager;
    private TextView pageNumberText;
    private FloatingActionButton shareFab;
    private FragmentAdapter fragmentAdapter;
    private LinearLayout delayLayout;
    private LinearLayout delayAdsLayout;
    private File pdfFile;
    /**
     * Becomes false when the PDF sits in a folder named "ai" in any case. It selects which
     * instruction-hint counter is used and whether the swipe hint is shown.
     */
    private boolean isStandardFile = true;
    private PresenterImpl presenter;
    /**
     * Number of document pages reported by INIT_RENDERER. It never includes reserved AI positions.
     */
    private int pageCount;
    /**
     * Zero-based pager positions reserved for AI pages. computeDisplayPageCount fills it, and the
     * adapter and the page listener read it.
     */
    private List<Integer> aiAdIndex = new ArrayList<>();
    private TextView shareText;
    private boolean isShareHidden = false;
    private ShowPagesModel model;

    @Override
    public void initViews(View rootView) {
        // Injection must happen before bannerAdsUtil is used further down.
        ConverterApplication.getAppComponent().injectPdfContentViewFragment(this);

        messageText = rootView.findViewById(R.id.message_textview);
        messageText.setText(R.string.screenRotationSupported);
        overlayLayout = rootView.findViewById(R.id.rel_overlay);
        messageRoot = rootView.findViewById(R.id.linMsgRoot);

        viewPager = rootView.findViewById(R.id.viewpager);
        pageNumberText = rootView.findViewById(R.id.txtPageNumber);
        delayLayout = rootView.findViewById(R.id.lin_delay_layout);
        delayAdsLayout = rootView.findViewById(R.id.linDelayAds);
        shareText = rootView.findViewById(R.id.txtShare);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "isHideShareOption" defaults to false, which keeps the share button
            // visible.
            isShareHidden = bundle.getBoolean("isHideShareOption", false);
        }
        shareFab = rootView.findViewById(R.id.fAbShare);

        if (isShareHidden)
            shareFab.hide();

        shareFab.setOnClickListener(this::showShareDropDown);
        shareText.setOnClickListener(view -> {

        });

        // The rotation hint appears while the stored count is 0, 1 or 2, so at most three openings
        // show it; the count stops rising at 3.
        int showCount = prefs.getScreenRotationSupCountPdfContent();
        if (showCount < 3) {
            messageRoot.setVisibility(View.VISIBLE);
            prefs.setScreenRotationSupCountPdfContent(showCount + 1);
        }

        if (remoteConfig.isAdMediumRectEWhileShowingPdf()) {
            // The medium rectangle ad goes inside the waiting layout, so it is only seen while
            // that layout is up.
            delayAdsLayout.addView(bannerAdsUtil.getMediumRectAd());
        }

        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("extraFileObject");
            // Only a File argument is used. Otherwise pdfFile stays null, and showData later logs
            // instead of requesting INIT_RENDERER.
            if (serializable != null && serializable instanceof File) {
                pdfFile = (File) serializable;
                if (pdfFile.getParentFile() != null) {
                    if ("ai".equalsIgnoreCase(pdfFile.getParentFile().getName())) {
                        isStandardFile = false;
                    }
                } else {
                    FabricUtil.recordException(new Exception(TAG + ": initview : file is null  or parent file is null"));
                }
                String absolutPath = pdfFile.getAbsolutePath();
                LogUtil.info(TAG, " path:" + pdfFile.getAbsolutePath());
            } else {
                LogUtil.info(TAG, "fileToConvert is null");
            }
        }
        else{
            LogUtil.info(TAG, "Bundle is null");
        }
        // The waiting layout stays visible until the first page is selected after the pager is
        // built.
        setDelayLayoutVisible(true);

        long delayTime = functionUtils.getDelayMillis(TAG, remoteConfig.getDelayTimeInSecWhileShowingPdf());
        // The presenter starts only after this delay, so every query and user action is postponed
        // by it.
        handler.postDelayed(() -> initPresenter(), delayTime);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pdf_content_view;
    }

    @Override
    public void setUserActionListener(UserActionListener listener) {
        userActionListener = listener;
    }

    private boolean isFeatureEnabled() {
        return remoteConfig.isShowAdFragmentPdfContent();
    }

    @Override
    public void showData(ShowPagesModel resultModel, ShowPagesModel.ShowPagesQuery query) {
        switch (query) {
            case GET_INITIAL_DATA:
                if (pdfFile != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("file", pdfFile);
                    userActionListener.onUserAction(ShowPagesModel.ShowPagesUA.INIT_RENDERER, bundle);
                } else {
                    LogUtil.info(TAG, "File is null");
                }
                break;
        }
    }

    @Override
    public void showUserActionError(ShowPagesModel resultModel, ShowPagesModel.ShowPagesUA action, Throwable e) {
        LogUtil.errorWithThrowable(TAG, action.name(), e);
        switch (action) {
            case INIT_RENDERER:
                LogUtil.info(TAG, "error");
                break;
        }
    }

    @Override
    public void showUserActionResult(ShowPagesModel model, ShowPagesModel.ShowPagesUA action) {
        LogUtil.warning(TAG, action.name());
        switch (action) {
            case INIT_RENDERER:
                pageCount = model.getPageCount();
                setupViewPager();
                break;

            case GET_PAGE:
                Pair pair = model.getRenderedValues();
                if (pair == null) {
                    // A missing pair is sent to the error handler with NoDataException, which
                    // means it is only logged.
                    showUserActionError(model, action, new NoDataException());
                    return;
                }

                MessageEvent messageEvent = new MessageEvent("refresh_ai_page");
                messageEvent.setData(pair.first);
                messageEvent.setData2(pair.second);
                EventBus.getDefault().post(messageEvent);
                break;

        }
    }

    /**
     * Returns the number of pager positions. For zero or one page, with the feature off, or when
     * offline, this is just pageCount. Otherwise it is pageCount plus the reserved positions it
     * records in aiAdIndex.
     */
    private int computeDisplayPageCount() {
        int totalPageCount = 0;
        if (pageCount == 0) {
            totalPageCount = pageCount;
            LogUtil.info(TAG, "count:" + pageCount);
            return totalPageCount;
        } else if (pageCount == 1) {
            totalPageCount = pageCount;
            LogUtil.info(TAG, "count:" + pageCount);
            return totalPageCount;
        } else {
            if (isFeatureEnabled()) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    // Reserve extra pager positions for AI pages placed between the document pages
                    aiAdIndex.clear();
                    // aiPageCount starts at 1 and gains one at page 6 and one at page 10. It is
                    // therefore 1 below 6 pages, 2 for 6 to 9 pages and 3 for 10 or more; for
                    // example, 12 pages gives 3.
                    int aiPageCount = 1;
                    for (int j = 1; j <= pageCount; j++) {
                        if (j == 6 || j == 10)
                            aiPageCount++;
                        else if (j > 10)
                            break;
                    }

                    // Slots 2, 5, 7 and 10 that fall within 1..pageCount+aiPageCount are stored
                    // zero-based. For 12 pages the range is 1..15, giving aiAdIndex [1, 4, 6, 9]
                    // and a result of 16. For 3 pages the range is 1..4, giving [1] and 4.
                    for (int i = 1; i <= (pageCount + aiPageCount); i++) {
                        if (i == 2 || i == 5 || i == 7 || i == 10) {
                            totalPageCount++;
                            aiAdIndex.add(i - 1);
                        } else {
                            totalPageCount++;
                        }
                    }
                    return pageCount + aiAdIndex.size();
                } else {
                    LogUtil.info(TAG, "count:" + pageCount);
                    return pageCount;
                }
            } else {
                LogUtil.info(TAG, "count:" + pageCount);
                return pageCount;
            }
        }
    }

    private void initPresenter() {
        model = new ShowPagesModel();
        // This fragment is passed as the presenter's view, so its results arrive in showData and
        // the showUserAction methods.
        presenter = new PresenterImpl<>(model, this, model.getUserActions(), model.getAllQueries());
        presenter.start();
    }

    private void showShareDropDown(View view) {
        // Both menu entries act on a one-item list holding pdfFile.
        String[] menuItems = new String[]{getString(R.string.share), getString(R.string.compressShare)};
        final List<File> fileList = new ArrayList<>();
        fileList.add(pdfFile);
        DropDownUtil dropDownUtil = new DropDownUtil(activity, menuItems, fileList);
        PopupWindow popupWindow = dropDownUtil.createPopupWindow();
        popupWindow.showAsDropDown(shareFab);
    }

    /**
     * Counts the reserved positions at or below index, which turns a pager position into a
     * document page index. With [1, 4, 6, 9], index 5 gives 2, so pager position 5 is document
     * index 3. Position 0 is never reserved, so index 0 returns 0 directly.
     */
    private int countAiPagesUpTo(int index) {
        int count = 0;
        if (aiAdIndex == null || aiAdIndex.size() == 0) {
            LogUtil.info(TAG, "count:" + count);
            return count;
        }
        if (index == 0) {
            LogUtil.info(TAG, "count:" + count);
            return count;
        }

        for (int i = 0; i <= index; i++) {
            if (aiAdIndex.contains(i)) {
                count++;
                LogUtil.info(TAG, "count:" + count);
            }
        }
        LogUtil.info(TAG, "count:" + count);
        return count;
    }

    private void setupViewPager() {
        pageNumberText.setVisibility(View.VISIBLE);
        ViewPager.OnPageChangeListener viewPagerChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection hides the waiting layout again and reruns the hint logic inside
                // setDelayLayoutVisible.
                setDelayLayoutVisible(false);

                // Reserved AI positions hide the page label and load nothing.
                if (isFeatureEnabled() && aiAdIndex.contains(position)) {
                    pageNumberText.setVisibility(View.INVISIBLE);
                    AppAnimation.fadeOut(pageNumberText);
                } else {
                    AppAnimation.fadeIn(pageNumberText);
                    pageNumberText.setVisibility(View.VISIBLE);
                    shareText.setVisibility(View.GONE);
                    if (!isShareHidden)
                        shareFab.show();
                    // Converts the position to a one-based document page. For example, position 5
                    // with [1, 4, 6, 9] gives 6 - 2 = page 4, which is index 3.
                    int pageNoToLoad = position + 1;
                    if (isFeatureEnabled()) {
                        pageNoToLoad -= countAiPagesUpTo(position);
                        LogUtil.error(TAG, "Page no to show  : " + pageNoToLoad);
                    }
                    int index = pageNoToLoad - 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", index);
                    bundle.putSerializable("file", pdfFile);
                    // A render is requested only when no page file exists yet for this index.
                    File pageFile = functionUtils.getPageFile(pdfFile, index);
                    if (pageFile == null) {
                        userActionListener.onUserAction(ShowPagesModel.ShowPagesUA.GET_PAGE, bundle);
                    }

                    // The label uses the document count, for example "4 / 12", not the larger
                    // pager count.
                    pageNumberText.setText(String.format(Locale.getDefault(), "%d / %d", pageNoToLoad, pageCount));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(viewPagerChangeListener);
        // The count is computed before the adapter is created, because the adapter and the
        // listener depend on aiAdIndex.
        int totalPageCount = computeDisplayPageCount();
        // With zero pages the exception is recorded and the host activity is closed instead of
        // showing an empty pager.
        if (totalPageCount == 0) {
            FabricUtil.recordException(new Exception("Total Page count is 0"));
            activity.finish();
            return;
        }

        // The adapter is sized to include the reserved positions.
        fragmentAdapter = new FragmentAdapter(activity.getSupportFragmentManager(), totalPageCount) {
            @Override
            public Fragment createFragment(int proposedPosition) {
                Fragment fragment = null;

                // Reserved positions get no page fragment from this method.
                if (isFeatureEnabled() && aiAdIndex.contains(proposedPosition)) {
                    LogUtil.info(TAG, "return");
                } else {

                    // Shifts the position back by the reserved slots before it, for example 5 to 3
                    // with [1, 4, 6, 9].
                    int position = proposedPosition - countAiPagesUpTo(proposedPosition);//page
                    LogUtil.warning(TAG, "Page of complete View : " + proposedPosition);
                    LogUtil.warning(TAG, "Page of AI fileToConvert  : " + position);
                    File imageFile = functionUtils.getPageFile(pdfFile, position);
                    // When no image file exists, the render is requested and the fragment is still
                    // created with the null file.
                    if (imageFile == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", position);
                        bundle.putSerializable("file", pdfFile);
                        userActionListener.onUserAction(ShowPagesModel.ShowPagesUA.GET_PAGE, bundle);
                    }
                    // Tapping the image switches fullscreen on; deselecting it switches fullscreen
                    // off.
                    fragment = ShowPagesViewPagerFragment.newInstance(position, imageFile, new ShowPagesViewPagerFragment.IViewClick() {
                        @Override
                        public void onImageDeselected(View view) {
                            setFullscreenMode(false);
                        }

                        @Override
                        public void onImageSelected(View view) {
                            setFullscreenMode(true);
                        }
                    });
                }

                return fragment;
            }
        };
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0, true);
        // ViewPager does not dispatch onPageSelected when the current item stays at 0. The
        // explicit call is therefore needed to label and load page 1 and to hide the waiting
        // layout.
        viewPagerChangeListener.onPageSelected(0);
    }

    /**
     * Passing true only shows the waiting layout. Passing false hides it, shows the instruction
     * overlay while the matching counter is below 2, and schedules the rotation message to hide.
     */
    private void setDelayLayoutVisible(boolean visible) {
        if (delayLayout != null) {
            if (visible) {
                delayLayout.setVisibility(View.VISIBLE);
            } else {
                delayLayout.setVisibility(View.GONE);

                int hintCount;
                if (isStandardFile) {
                    hintCount = prefs.getInstructionScreenCountSinglePage();
                } else {
                    hintCount = prefs.getInstructionScreenCountMultiPage();
                    LinearLayout linSwipe = overlayLayout.findViewById(R.id.linSwipeLeftRight);
                    if (linSwipe != null)
                        linSwipe.setVisibility(View.VISIBLE);
                }

                if (hintCount < 2) {
                    overlayLayout.setVisibility(View.VISIBLE);
                } else {
                    overlayLayout.setVisibility(View.GONE);
                }

                // The incremented count is saved only when the overlay is tapped, so an untapped
                // overlay keeps appearing. For example, a stored 1 shows the overlay, and a tap
                // saves 2, after which it stays hidden.
                hintCount++;
                int savedCount = hintCount;
                overlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overlayLayout.setVisibility(View.GONE);
                        if (isStandardFile) {
                            prefs.setInstructionScreenCountSinglePage(savedCount);
                        } else {
                            prefs.setInstructionScreenCountMultiPage(savedCount);
                        }
                    }
                });

                // The rotation message hides 6 seconds later. A new callback is posted on every
                // page selection.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messageRoot.setVisibility(View.GONE);
                    }
                }, 6000);
            }
        }
    }

    /**
     * Fullscreen fades the page label out, and leaving fullscreen fades it back in.
     */
    private void setFullscreenMode(boolean isShow) {
        if (!isShow) {
            AppAnimation.fadeIn(pageNumberText);
            UiUtil.setFullScreen(activity, false);
        } else {
            AppAnimation.fadeOut(pageNumberText);
            UiUtil.setFullScreen(activity, true);
        }
    }

}
