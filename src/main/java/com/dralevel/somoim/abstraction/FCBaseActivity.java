package com.dralevel.somoim.abstraction;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCKakaoLinkHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.libs.volley.FCImageLoader;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.list.FCDividerItemDecoration;
import com.dralevel.somoim.list.FCListData;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 모든 액티비티 속성들을 추상화시키는 클래스<br/>
 */
public abstract class FCBaseActivity extends AppCompatActivity implements FCBaseThread, FCBaseSpinner, FCBaseList, FCBaseRecyler {

    private ThreadPoolExecutor mOperationQueue;

    private boolean mIsUsingRecyclerView = false;

    public boolean isActive = false;
    protected boolean isCallingUI = false; //화면전환을 할지 말지를 판단하는 플래그
    private boolean isPaused; //화면전환을 1개만 처리하기 위한 플래그. 1개 처리 후 onResume에서 다시 false로 처리

    //이미지 로딩
    protected LayoutInflater mInflater;
    protected FCImageLoader mImageLoader;

    //디버그 시 로그를 표시에 대한 설정
    protected String mActivityName;

    //WebView 동영상 정지를 위해서
    protected WebView mVideoWebView;

    // for spinner
    protected ProgressBar mSpinner;

    // for ListView
    protected ListView mListView;    //ListView
    protected FCBaseListAdapter mAdapter;    //ListView 어댑터
    protected FCListData mListData;    //ListView 내 데이터 클래스. mAdapter 전용 변수

    // for RecyclerView
    protected RecyclerView mRecyclerView;    //RecyclerView
    protected FCBaseRecyclerViewAdapter mRecyclerAdapter;    //RecyclerView 어댑터

    private final int MENU_TYPE_KAKAOTALK = 827;

    /**
     * Activity 초기화 메소드<br/>
     *
     * @param savedInstanceState 액티비티 재구성 시 필요, 아니면 null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure here, including in a subclass's handleIntent, is logged and the activity
        // keeps going with whatever was set before the failure.
        try {
            //글로벌 변수 초기화
            if (FCApp.appContext == null)
                FCApp.appContext = getApplicationContext();
            // The version code is read once per process and shared by all activities through
            // FCApp.
            if (FCApp._versionCode <= 0)
                FCApp._versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageLoader = FCVolley.getInstance().getImageLoader();

            handleIntent(getIntent()); //전달받은 Intent 처리

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    /**
     * 액티비티 재구성 시를 처리
     * @param savedInstanceState
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        try {
            // After the process has been recreated, the static appContext can be null before
            // onResume runs, so it is restored here too.
            if (FCApp.appContext == null)
                FCApp.appContext = getApplicationContext();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * 전체 공통 초기화 구문<br/>
     *
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            //글로벌 변수 초기화
            if (FCApp.appContext == null)
                FCApp.appContext = getApplicationContext();

            // These flags are reset on every resume, so a new screen change can start again.
            isActive = true;
            isPaused = false;
            isCallingUI = false;
            long milliSeconds = FCDateHelper.getNowMilliseconds();

            // This re-initialises global state when the app comes back from the home screen, or
            // when the gap since the last active time reaches initFcPeriod. For example, paused at
            // 1000 ms and resumed at 1000 + initFcPeriod runs initFC.
            if (FCApp.returnFromHome == true
                    || milliSeconds - FCApp.lastActiveTime >= FCConfigs.fcConfigs().initFcPeriod) {
                FCApp.initFC();
            }

            // Both values are updated only after the check above, so the comparison always uses
            // the time stored by the previous onPause or onResume.
            FCApp.returnFromHome = false;
            FCApp.lastActiveTime = milliSeconds;
            FCApp.isRunning = true;

            // The WebView is resumed and paused together with the activity so video stops while
            // the activity is in the background.
            if (mVideoWebView != null) {
                mVideoWebView.onResume();
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // END onResume



    /**
     * 전체 공통 Pause 구문<br/>
     *
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            isActive = false;
            // This time is what the next onResume compares against initFcPeriod.
            FCApp.lastActiveTime = FCDateHelper.getNowMilliseconds();
            FCApp.isRunning = false;

            if (mVideoWebView != null) {
                mVideoWebView.onPause();
            }

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    } // END onPause


    /**
     * 액티비티가 destroy 될 경우 동영상 WebView를 해제하고 키보드를 숨긴다.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // destroy() is called after super.onDestroy(). Nothing may use mVideoWebView
            // afterwards.
            if (mVideoWebView != null) {
                mVideoWebView.destroy();
            }

            hideSoftKeyboard();

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    } // END onDestroy

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            hideSoftKeyboard();
        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    /**
     * 소프트키보드를 항상 숨김 상태로 설정한다.
     * (AndroidManifest.xml 의 windowSoftInputMode="stateAlwaysHidden" 과 같음)
     */
    protected void initSoftKeyboardHidden() {
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }



    @Override
    public void finish() {
		super.finish();
    }

    /**
     * 키보드를 숨기는 메소드<br/>
     * 자식 클래스에서 이 메소드를 오버라이딩하여 작성한다.
     */
    protected void hideSoftKeyboard() {
    }

    //==============================================================================================
    // handle Menu - kakaotalk
    //==============================================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case MENU_TYPE_KAKAOTALK:
                // The page view is tracked only when inviteAppLink reports success. The item
                // counts as handled either way.
                if (FCKakaoLinkHelper.inviteAppLink(this, 40)) {
                    FCGoogleAnalyticsHelper.trackPageView(this, "/kakaoInviteInMenu");
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }


    /**
     * 백그라운드 작업에 사용할 기본 스레드 풀을 반환한다.
     * synchronized를 이용해서 한 번만 생성되도록 한다.
     *
     * @return 스레드 풀
     */
    @Override
    public synchronized ThreadPoolExecutor getDefaultQueue() {
        if ( mOperationQueue == null ) {
            // The queue is an unbounded LinkedBlockingQueue, so the pool never grows past its 2
            // core threads. Extra tasks wait in order, and the max of 4 never takes effect. Idle
            // core threads end after the 30 s keep-alive.
            mOperationQueue = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            mOperationQueue.allowCoreThreadTimeOut(true);
        }

        return mOperationQueue;
    }

    /**
     * 특정 함수를 쓰레드를 이용해서 백그라운드로 동작시키기 위해
     * @param methodCode 실행할 함수 코드
     * @param params 실행할 함수에서 사용할 변수
     */
    @Override
    public void runThread(int methodCode, Object... params) {
        //Run method with thread
        getDefaultQueue().submit(new FCRunnable(methodCode, params));
    }

    @Override
    public void runSpinnerThread(int methodCode, Object... params) {
        //show spinner while thread is doing
        new FCSpinnerAsyncTask(methodCode).execute(params);
    }

    @Override
    public void runDialogThread(int methodCode, Object... params) {
        //show dialog while thread is doing
        new FCDialogAsyncTask(methodCode, true).execute(params);
    }

    @Override
    public void runDialogThreadNoCancel(int methodCode, Object... params) {
        //show dialog while thread is doing without cancel button
        new FCDialogAsyncTask(methodCode, false).execute(params);
    }

    @Override
    public void runDialogThread(ProgressDialog progressDialog, int methodCode, Object... params){
        //show dialog while thread is doing
        new FCDialogAsyncTask(progressDialog, methodCode).execute(params);
    }

    /**
     * 쓰레드에서 실행할 메소드는 이 메소드를 오버라이딩하여, 함수 공통 로직 부분을 작성한다.
     *
     * @param methodCode 실행할 함수 코드
     * @param params 실행할 함수에서 사용할 변수
     * @return true
     */
    @Override
    public boolean runMethodOnThread(int methodCode, Object... params) {
        if (FCApp.debugMode) {
            // set thread name for debugging
            setThreadNameForDebug(methodCode);
        }

        return true;
    }


    /**
     * 스레드 풀에서 실행할 Runnable
     */
    private class FCRunnable extends FCBaseRunnable {
        public FCRunnable(int methodCode, Object... params) {
            super(methodCode, params);
        }

        @Override
        public void run(){
            //실제 Thread 동작
            FCBaseActivity.this.runMethodOnThread(mMethodCode, mParams);
        }
    } // END FCRunnable


    /**
     * AsyncTask를 이용해서 스피너를 보이면서 쓰레드를 생성
     */
    private class FCSpinnerAsyncTask extends FCBaseAsyncTaskSpinner {

        public FCSpinnerAsyncTask(int methodCode) {
            // getSpinner() is evaluated on the calling thread at construction time. It may pass
            // null when the layout has no spinner.
            super(getSpinner(), methodCode);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return runMethodOnThread(mMethodCode, params);
        }
    }


    /**
     * AsyncTask를 이용해서 dialog를 보이면서 쓰레드를 생성
     */
    private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {

        public FCDialogAsyncTask(int methodCode, boolean isBackKeyAlive) {
            // isBackKeyAlive is true from runDialogThread and false from runDialogThreadNoCancel.
            super(getActivity(), methodCode, isBackKeyAlive);
        }

        public FCDialogAsyncTask(ProgressDialog dialog, int methodCode) {
            super(dialog, methodCode);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return runMethodOnThread(mMethodCode, params);
        }
    }



    /**
     * 스피너를 찾아서 반환한다.
     * 
     * @return the ProgressBar
     */
    @Override
    public ProgressBar getSpinner() {
        // The spinner is looked up once and cached. If the view is not found, the lookup is
        // repeated on every call.
        if (mSpinner == null)
            mSpinner = ((ProgressBar) findViewById(R.id.spinner));

        return mSpinner;
    }

    /**
     * 스피너를 보이게 한다.
     */
    @Override
    public void showSpinner() {
        // This is posted to the UI thread so it can be called from runMethodOnThread on a worker
        // thread. It does nothing if the layout has no R.id.spinner.
        runOnUiThread (new Runnable(){
            @Override
            public void run() {
                ProgressBar spinner = getSpinner();
                if (spinner != null) {
                    spinner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 스피너를 감춘다.
     */
    @Override
    public void hideSpinner() {
        runOnUiThread (new Runnable(){
            @Override
            public void run() {
                ProgressBar spinner = getSpinner();
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
            }
        });
    }
	// END 스피너 동작



    /**
     * ListView를 초기화한다.
     * 
     * @param adapter the ListAdapter
     */
    @Override
    public void initListView(FCBaseListAdapter adapter) {
        View listView = findViewById(R.id.main_list);
        if (listView != null && adapter != null) {
            mListView = (ListView) listView;
            setListAdapter(adapter);
        }
    }
    
	// For ListView
    /**
     * list adapter를 세팅한다.
     * 
     * @param adapter the ListAdapter
     */
    @Override
    public void setListAdapter(FCBaseListAdapter adapter) {
        if (mListView != null) {
            mAdapter = adapter;
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * ListView를 보이게 한다.
     */
    @Override
    public void showListView() {
        // The choice between ListView and RecyclerView is made by mIsUsingRecyclerView, which only
        // initRecyclerView sets. The same rule applies to the other ListView helpers below.
        if (mIsUsingRecyclerView) {
            showRecyclerView();

        } else {
            runOnUiThread (new Runnable(){
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
    
    /**
     * ListView를 감춘다.
     */
    @Override
    public void hideListView() {
        if (mIsUsingRecyclerView) {
            hideRecyclerView();

        } else {
            runOnUiThread (new Runnable(){
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    
    /**
     * ListView를 숨긴다(GONE이 아니고, 보이지 않게).<br/>
     */
    @Override
    public void invisibleListView() {
        if (mIsUsingRecyclerView) {
            invisibleRecyclerView();
            
        } else {
            runOnUiThread (new Runnable(){
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }    
    
    /**
     * ListView를 refresh한다.
     */
    @Override
    public void refreshList() {
        if (mIsUsingRecyclerView) {
            refreshRecyclerView();
        
        } else {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                	try {
                		if (mAdapter != null)
                			mAdapter.refreshAdapter();
                	} catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
        	});
        }
    }
    
    /**
     * delayTime 원하는 딜레이 후 list를 refresh한다.
     * (호출하는 타이밍에 따라 adapter의 데이터가 적용되지 않을 경우 주의 필요)
     * 
     * @param milliseconds
     */
    @Override
    public void refreshList(int milliseconds) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. Data changed after the post but before the delay
        // ends will be included in the refresh.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        }, milliseconds);
    }
    
    /**
     * list의 가장 마지막 row로 이동하게 한다.
     */
    @Override
    public void scrollToLastPosition() {        
        if (mIsUsingRecyclerView) {
            scrollRecyclerViewToLastPosition();
        
        } else {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    try {
                        if (mListView != null) {
                            int index = mAdapter.getCount() - 1; // Getting last posi
                            mListView.setSelection(index); // Setting last item
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }            
            });
        }
    }

    /**
     * delayTime 원하는 딜레이 후 list의 가장 마지막 row로 이동하게 한다.
     * (호출하는 타이밍에 따라 adapter의 데이터가 적용되지 않을 경우 주의 필요)
     * 
     * @param milliseconds
     */
    @Override
    public void scrollToLastPosition(int milliseconds) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToLastPosition();
            }
        }, milliseconds);
    }
    
    /**
     * list의 가장 첫번째 row로 이동하게 한다.
     */
    @Override
    public void scrollToTopPosition() {
        if (mIsUsingRecyclerView) {
            scrollRecyclerViewToTopPosition();
        
        } else {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    try {
                        // This skips setSelection on an empty list.
                        if (mListView != null && mListView.getCount() > 0) {
                            mListView.setSelection(0); // Setting first item
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });
        }
    }
    
    /**
     * list의 특정 section/position에 해당하는 row로 이동하게 한다.
     * 
     * @param section position section
     * @param position position position
     */
    @Override
    public void scrollListToPosition(final int section, final int position) {
        if (mIsUsingRecyclerView) {
            scrollRecyclerViewToPosition(section, position);
        
        } else {
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    try {
                        // set scroll position in listview 
                        if (mAdapter != null && mListView != null) {
                            // The adapter maps a section/position pair to a flat row index, which
                            // is used for selection.
                            int index = mAdapter.getTotalCount(section, position);
                            mListView.setSelection(index);
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });
        }
    }
    
    /**
     * delayTime 원하는 딜레이 후 list의 특정 section/position에 해당하는 row로 이동하게 한다.
     * (호출하는 타이밍에 따라 adapter의 데이터가 적용되지 않을 경우 주의 필요)
     * 
     * @param section
     * @param position
     * @param milliseconds
     */
    @Override
    public void scrollListToPosition(final int section, final int position, int milliseconds) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollListToPosition(section, position);
            }            
        }, milliseconds);
    }

    /**
     * 특정 section/position의 row만 refresh한다.
     * 
     * @param section position section
     * @param position position position
     */
    @Override
    public void refreshListItem(final int section, final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 해당 row만 다시 그린다
                    if (mAdapter != null && mListView != null) {
                        // getChildAt takes an index among the currently attached children. getView
                        // then rebinds that child in place.
                        int index = mAdapter.getTotalCount(section, position);
                        View convertView = mListView.getChildAt(index - mListView.getFirstVisiblePosition());
                        mAdapter.getView(index, convertView, mListView);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }            
        });
    }
    // END Listview 동작



    /**
     * RecyclerView를 초기화한다.
     *
     * @param adapter the ListAdapter
     */
    @Override
    public void initRecyclerView(FCBaseRecyclerViewAdapter adapter) {
        initRecyclerView(adapter, false);
    }

    /**
     * RecyclerView를 초기화한다.
     *
     * @param adapter the ListAdapter
     * @param isConvertor 구분선 추가 여부
     */
    @Override
    public void initRecyclerView(FCBaseRecyclerViewAdapter adapter, boolean isConvertor) {
        try {
            // This is set even when the view or adapter is missing. After that, every ListView
            // helper delegates to the RecyclerView helpers, which do nothing while mRecyclerView
            // is null.
            mIsUsingRecyclerView = true;

            View recyclerView = findViewById(R.id.main_recyclerview);
            if (recyclerView != null && adapter != null) {
                mRecyclerView = (RecyclerView) recyclerView;

                if (isConvertor)
                    mRecyclerView.addItemDecoration(new FCDividerItemDecoration(getActivity()));

                setRecyclerAdapter(adapter);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * RecdyclerView adapter를 세팅한다.
     * 
     * @param adapter the ListAdapter
     */
    @Override
    public void setRecyclerAdapter(FCBaseRecyclerViewAdapter adapter) {
        if (mRecyclerView != null) {
            mRecyclerAdapter = adapter;
            mRecyclerView.setAdapter(mRecyclerAdapter);
        }
    }

    /**
     * RecyclerView를 보이게 한다.
     */
    @Override
    public void showRecyclerView() {
        runOnUiThread (new Runnable(){
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * RecyclerView를 감춘다.
     */
    @Override
    public void hideRecyclerView() {
        runOnUiThread (new Runnable(){
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * RecyclerView를 숨긴다(GONE이 아니고, 보이지 않게).<br/>
     */
    @Override
    public void invisibleRecyclerView() {
        runOnUiThread (new Runnable(){
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * RecyclerView를 refresh한다.
     */
    @Override
    public void refreshRecyclerView() {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    if (mRecyclerAdapter != null)
                        mRecyclerAdapter.refreshAdapter();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    /**
     * delayTime 원하는 딜레이 후 RecyclerView를  refresh한다.
     * (호출하는 타이밍에 따라 adapter의 데이터가 적용되지 않을 경우 주의 필요)
     *
     * @param milliseconds
     */
    @Override
    public void refreshRecyclerView(int milliseconds) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshRecyclerView();
            }
        }, milliseconds);
    }

    /**
     * RecyclerView의 가장 마지막 row로 이동하게 한다.
     */
    @Override
    public void scrollRecyclerViewToLastPosition() {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    if (mRecyclerView != null) {
                        // An empty adapter gives index -1 here.
                        int index = mRecyclerAdapter.getItemCount() - 1; // Getting last posi
                        mRecyclerView.scrollToPosition(index); // Setting last item
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    /**
     * delayTime 원하는 딜레이 후 RecyclerView의 가장 마지막 row로 이동하게 한다.
     * (호출하는 타이밍에 따라 adapter의 데이터가 적용되지 않을 경우 주의 필요)
     *
     * @param milliseconds
     */
    @Override
    public void scrollRecyclerViewToLastPosition(int milliseconds) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollRecyclerViewToLastPosition();
            }
        }, milliseconds);
    }

    /**
     * RecyclerView의 가장 첫번째 row로 이동하게 한다.
     */
    @Override
    public void scrollRecyclerViewToTopPosition() {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0); // Setting first item
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    /**
     * RecyclerView의 특정 section/position에 해당하는 row로 이동하게 한다.
     *
     * @param section int section
     * @param position int position index
     */
    @Override
    public void scrollRecyclerViewToPosition(final int section, final int position) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    // set scroll position in recyclerview
                    if (mRecyclerAdapter != null && mRecyclerView != null) {
                        int index = mRecyclerAdapter.getTotalCount(section, position);
                        mRecyclerView.scrollToPosition(index);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    /**
     * delayTime 원하는 딜레이 후 RecyclerView의 특정 section/position에 해당하는 row로 이동하게 한다.
     * (호출하는 타이밍에 따라 adapter의 데이터가 적용되지 않을 경우 주의 필요)
     *
     * @param section
     * @param position
     * @param milliseconds
     */
    @Override
    public void scrollRecyclerViewToPosition(final int section, final int position, int milliseconds) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollRecyclerViewToPosition(section, position);
            }
        }, milliseconds);
    }

    /**
     * RecyclerView의 특정 section/position에 해당하는 row를 맨 위에 오도록 이동하게 한다.
     * (LinearLayoutManager인 경우에만 동작)
     *
     * @param section 아이템 section index
     * @param position 아이템 position index
     * @param offset 사용하지 않음 (항상 0으로 이동)
     */
    public void scrollRecyclerViewToPositionWithOffset(final int section, final int position, final int offset) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    if (mRecyclerAdapter != null && mRecyclerView != null) {
                        int index = mRecyclerAdapter.getTotalCount(section, position);

                        // Other layout managers are ignored, so the call does nothing for them.
                        // The offset argument is not used, and the row is always aligned to the
                        // top.
                        if (LinearLayoutManager.class.isInstance(mRecyclerView.getLayoutManager())) {
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    /**
     * recyclerview의 마지막까지 보여지는지 여부를 반환
     *
     * @return boolean true: isVisible, false: isGone
     */
    public boolean isRecyclerViewLastVisible() {
        try {
            // This answers true when there is nothing to check. It also answers true after any
            // exception, for example when the layout manager is not a LinearLayoutManager.
            if (mRecyclerView == null || mRecyclerAdapter == null) {
                return true;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            // This counts as "at the end" when the last fully visible row is within 3 of the end.
            // With 20 items, index 17 gives true and 16 gives false. NO_POSITION (-1) gives false
            // once there are at least 3 items.
            if (lastVisibleItem < mRecyclerAdapter.getItemCount() - 3) {
                return false;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return true;
    }

    /**
     * 채팅 등에서 키보드로 RecyclerView 위치를 조정하기 위해 사용한다.
     */
    public void setRecyclerViewScrollWithKeyboard() {
        if (mRecyclerView == null)
            return;

        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // get difference between old and new layout sizes
                int scrollY = oldBottom - bottom;

                // oldBottom is 0 on the first layout pass, and there is no previous size to
                // compare against.
                if (oldBottom != 0) {
                    try {
                        // 레이아웃이 커지면서 마지막 부근이 보이는 경우에는 스크롤하지 않는다
                        if (scrollY >= 0 || !isRecyclerViewLastVisible()) {
                            // Scroll vertically by difference between old bottom and new bottom
                            mRecyclerView.scrollBy(0, scrollY);
                        }

                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            }
        });
    }
    // END RecyclerView 동작



    /**
     * Activity 이동 시 표시를 위한 설정 옵션을 반환 받는다.
     * (createSceneTransitionAnimation을 사용하기 위해서는 styles.xml에 설정이 있어야 한다.)
     *
     * @param targetView for createSceneTransitionAnimation
     * @return the Bundle
     */
    public Bundle createActivityOptions(final View targetView) {

        Bundle options = null;
        // A scene transition needs Nougat or later and a non-null transition name on the view.
        // Otherwise this returns null, and callers start the activity without options.
        if (FCApp.hasNougat() && targetView != null && targetView.getTransitionName() != null) {
            options = ActivityOptions.makeSceneTransitionAnimation(this, targetView, targetView.getTransitionName()).toBundle();
        }

        return options;
    }

    /**
     * 해당 Activity를 Intent를 통해 호출한다.<br/>
     *
     * @param intent the Intent
     */
    public void callActivity(Intent intent) {
        callActivity(intent, null);
    }

    /**
     *
     * @param intent the Intent
     * @param options the Bundle
     */
    public void callActivity(Intent intent, Bundle options) {
        // RESULT_OK is -1, and a negative request code starts the activity without ever delivering
        // a result to onActivityResult. It still goes through the same guard against starting two
        // screens at once.
        callActivityForResult(intent, RESULT_OK, options);

    }

    /**
     * 해당 Activity를 Intent를 통해 결과를 받도록 호출한다.<br/>
     *
     * @param intent the Intent
     * @param requestCode the RequestCode
     */
    public void callActivityForResult(Intent intent, int requestCode) {
        callActivityForResult(intent, requestCode, null);
    }

    /**
     * @param intent the Intent
     * @param requestCode the RequestCode
     * @param options the Bundle
     */
    public void callActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            // Only one screen change is allowed per resume. Once isPaused is set, every later call
            // is silently dropped until onResume clears the flag. If startActivityForResult throws,
            // the flags are cleared again.
            if (isPaused == true) {
                return;
            }
            
            // isCallingUI is cleared again in onResume along with isPaused.
            isPaused =  true; //Activity 전환이 중복해서 일어나는 것을 방지하기 위해
            isCallingUI = true;

            // Options are used only on Nougat or later and only when they are non-null. A null
            // from createActivityOptions falls back to a plain start with no transition.
            if (FCApp.hasNougat() && options != null) {
                startActivityForResult(intent, requestCode, options);
            } else {
                startActivityForResult(intent, requestCode);
            }

        } catch (Exception e) {
            isPaused = false;
            isCallingUI = false;
            FCLog.exLog(e);
        }
    }

    /**
     * 디버그용 액티비티 이름을 설정한다.
     *
     * @param activity the Activity
     */
    protected void setNameForDebug(Activity activity) {
        if (activity == null)
            return;

        // Only the package prefix is removed. For example, a class in a sub-package ui.chat named
        // X becomes "chat.X", and classes outside ui keep their full name.
        mActivityName = activity.getClass().getName().replace("com.dralevel.somoim.ui.", "");
    }

    /**
     * 디버그용으로 현재 쓰레드 이름을 "액티비티이름#함수코드" 형태로 설정한다.
     *
     * @param methodCode 실행할 함수 코드
     */
    private void setThreadNameForDebug(int methodCode) {
        if (mActivityName == null)
            return;

        // The thread name becomes the limited activity name plus "#" and the method code, so pool
        // threads show which method they last ran.
        String name = FCString.limitText(mActivityName, 13);
        Thread.currentThread().setName(name + "#" + methodCode);
    }


    /**
     * 각 액티비티 별 초기화 모듈을 설정한다.
     * 초기화 코드는 자식 클래스에서 이 메소드를 오버라이딩하여 작성한다.
     */
    abstract public void initData();

    /**
     * 각 액티비티 별 화면 설정해주기 위해<br/>
     * 자식 클래스에서 이 메소드를 오버라이딩하여 작성한다.
     */
    abstract public void initView();


    abstract public void initNavigationBar();

    abstract public void initNavigationBar(String str);

    abstract public void setNavigationBackButton(final boolean show);

    abstract public void touchNavigationBackButton();

    abstract public void setNavigationBarTitle(final String str);

    abstract public void hideNavigationBar();

    abstract public void showNavigationBar();



    /*****************************************
     *          기타 내장 메소드 BEGIN
     *****************************************/


	/**
	 * 현재 액티비티 객체를 반환하는 메소드
	 * @return activity the Activity
	 */
    public Activity getActivity() {
        return this;
    }	
	// END Method

	/**
	 * onCreate에서 전달받은 Intent를 처리한다.<br/>
	 * 자식 클래스에서 이 메소드를 오버라이딩하여 작성한다.
	 *
	 * @param intent the Intent
	 * */
    public void handleIntent(Intent intent) {

    }

	/*****************************************
	 *         기타 내장 메소드 END
	 ****************************************/
}
