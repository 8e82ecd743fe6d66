/*
 * Holds two paged anchor lists and shows one at a time in a single ListView, whose adapter is
 * switched between them. The first pages come in newInstance's arguments and go through
 * onPageLoaded in onCreate, before any view exists. Later pages are requested by loadPage with an
 * AnchorListCallback built from the fragment, the list index and the page. Per-list state lives in
 * parallel arrays indexed 0 and 1. The host activity must implement HomeTabPopupListener and
 * BottomTabListener for the free-gift popup.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.listener.BottomTabListener;
import com.cn.melritia.listener.HomeTabPopupListener;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The two anchor lists, index 0 recommended (kind 5002) and 1 all (kind 5003), paged by 12 as
 * LaunchActivity loads their first pages.
 */
public class HomeTabFragment extends Fragment {

    /**
     * Kind codes for requestKindList, in list index order; the same index is used in lists, pages,
     * maxPages and loading.
     */
    static final int[] KINDS = {5002, 5003};

    final ArrayList[] lists = {new ArrayList(), new ArrayList()};
    /**
     * Pages start at 1 because the arguments supply the first page.
     */
    final int[] pages = {1, 1};
    final int[] maxPages = new int[2];
    /**
     * Set by loadPage and cleared by onPageLoaded, even on a null answer, so each list has at most
     * one request out at a time.
     */
    final boolean[] loading = new boolean[2];
    int shownList = 0;
    private AnchorListAdapter adapter;
    private View[] listButtons;
    View freeGiftPopup;

    public static HomeTabFragment newInstance(int recommendMaxPage, ArrayList recommendList, int allMaxPage,
        ArrayList allList) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putInt("recommendMaxPage", recommendMaxPage);
        args.putParcelableArrayList("recommendAnchorList", recommendList);
        args.putInt("allMaxPage", allMaxPage);
        args.putParcelableArrayList("allAnchorList", allList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        maxPages[0] = args.getInt("recommendMaxPage");
        maxPages[1] = args.getInt("allMaxPage");
        onPageLoaded(0, 1, args.getParcelableArrayList("recommendAnchorList"), maxPages[0]);
        onPageLoaded(1, 1, args.getParcelableArrayList("allAnchorList"), maxPages[1]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        HomeClickListener clickListener = new HomeClickListener(this);
        listButtons = new View[] {view.findViewById(R.id.home_list_recommend), view.findViewById(R.id.home_list_all)};
        listButtons[0].setOnClickListener(clickListener);
        listButtons[1].setOnClickListener(clickListener);
        freeGiftPopup = view.findViewById(R.id.home_freeGift_popup);
        freeGiftPopup.setOnClickListener(clickListener);
        // The adapter starts on the shown list; showList then sets the button selection, which
        // needs listButtons to be filled first.
        adapter = new AnchorListAdapter(getActivity(), lists[shownList]);
        ListView listView = (ListView) view.findViewById(R.id.home_list);
        listView.setAdapter(adapter);
        AnchorListListener listListener = new AnchorListListener(this);
        listView.setOnItemClickListener(listListener);
        listView.setOnScrollListener(listListener);
        showList(shownList);
        return view;
    }

    /**
     * Works only after onCreateView, since it uses listButtons and adapter; index must be 0 or 1,
     * and 1 - index picks the other button.
     */
    void showList(int index) {
        shownList = index;
        listButtons[index].setSelected(true);
        listButtons[1 - index].setSelected(false);
        adapter.setItems(lists[index]);
    }

    /**
     * Reloads both lists from page 1, which onPageLoaded treats as a replacement; a list that is
     * already loading is skipped by loadPage.
     */
    public void refresh() {
        loadPage(0, 1);
        loadPage(1, 1);
    }

    void loadNextPage() {
        // Example: at page 2 of maxPages 3 this asks for page 3; at 3 of 3 nothing is sent, and a
        // maxPage of 0 never pages.
        if (pages[shownList] < maxPages[shownList]) {
            loadPage(shownList, pages[shownList] + 1);
        }
    }

    private void loadPage(int index, int page) {
        // The request is also dropped once the fragment is detached, since ApiManager is obtained
        // with the activity as its context.
        if (loading[index] || getActivity() == null) {
            return;
        }
        loading[index] = true;
        ApiManager api = ApiManager.getInstance(getActivity());
        // 12 is the page size given to buildPage.
        api.requestKindList(1, KINDS[index], api.buildPage(page, 12), new AnchorListCallback(this, index, page));
    }

    /** The first page replaces the list, a later one is appended. */
    @SuppressWarnings("unchecked")
    void onPageLoaded(int index, int page, List anchors, int maxPage) {
        // Cleared first, so a failed (null) answer still lets the next scroll try again.
        loading[index] = false;
        if (anchors == null) {
            return;
        }
        if (page == 1) {
            // Page 1 means a refresh or the initial data, so the earlier rows are dropped rather
            // than duplicated.
            lists[index].clear();
        }
        lists[index].addAll(anchors);
        pages[index] = page;
        maxPages[index] = maxPage;
        // A null adapter means there is no view yet, as during onCreate; a hidden list only gets
        // its rows here, and the adapter takes them when showList hands it that list.
        if (adapter != null && index == shownList) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Opens the anchor's room with the extras LiveActivity passes between rooms. */
    void openRoom(Anchorinfo anchor) {
        Intent intent = new Intent(getActivity(), LiveActivity.class);
        intent.putExtra("roomId", anchor.getRoomId());
        intent.putExtra("targetId", anchor.getUserId());
        // The list does not say whether the user follows the anchor; the room's info answer does.
        intent.putExtra("isAttention", 0);
        intent.putExtra("attentionCount", anchor.getAttentionCount());
        intent.putExtra("avatar", anchor.getAvatar());
        intent.putExtra("nikename", anchor.getNickname());
        intent.putExtra("targetUserlevel", anchor.getUserLevel());
        intent.putExtra("targetAnchorlevel", anchor.getAnchorLevel());
        startActivity(intent);
    }

    public void onTabShown() {
        // Only an empty shown list triggers a reload of both lists; otherwise, coming back to the
        // tab keeps the loaded pages.
        if (lists[shownList].isEmpty()) {
            refresh();
        }
    }

    public void onFreeGiftTipClick() {
        // freeGiftPopup is null before onCreateView, so a tip that comes before the view exists is
        // ignored.
        if (freeGiftPopup != null) {
            freeGiftPopup.setVisibility(View.VISIBLE);
        }
    }

    /** The popup leads to the me tab, which only a verified, logged-in user may open. */
    void onFreeGiftPopupClick() {
        // The popup is hidden first, whichever branch follows.
        resetLoginState();
        UserSession session = UserSession.getInstance(getActivity());
        // The host activity is cast to HomeTabPopupListener for the me tab and to
        // BottomTabListener otherwise; a host that does not implement them throws here.
        if (session.isVerified() && session.isUserLogin()) {
            ((HomeTabPopupListener) getActivity()).showMeTab();
        } else {
            ((BottomTabListener) getActivity()).resetToHome();
        }
    }

    public void resetLoginState() {
        if (freeGiftPopup != null) {
            freeGiftPopup.setVisibility(View.GONE);
        }
    }

    public void onLogout() {
        // A logout hides the popup and reloads both lists from page 1 for the new session.
        resetLoginState();
        refresh();
    }

}
