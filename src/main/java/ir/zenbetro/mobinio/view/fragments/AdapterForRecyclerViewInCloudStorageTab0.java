/*
 * Binds a list of cloud storage items to rows that show a thumbnail or video icon, a date line
 * above the camera name, and an optional note, and wires each row's buttons to delete, edit the
 * note, download, share and open. An image whose file already sits in the public Pictures folder
 * under the app name is shown from disk. Any other image is fetched from its export URL by one
 * Picasso instance, whose OkHttp client adds the Bearer token and user agent to every request.
 * Downloads go through DownloadManager into that same folder, and the static
 * HomeActivity.pendingDownloadUrls keeps a URL from being queued twice; share and open hand the
 * saved file to other apps. Dates are parsed as UTC, formatted in the device zone and shown in the
 * Persian calendar with Persian digits unless the appLanguage preference is "en", both for each
 * row and for the section label of a position.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.stream.DateConverter;
import com.norbelor.stream.SerialDate;
import com.norbelor.stream.utils.model.restresponsepojo.refreshtokenakadevice.BothTokens;
import com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse.StorageListAlternativeResponseItem;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

import ir.zenbetro.mobinio.BuildConfig;
import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.customviews.fastrecyclerview.views.FastScrollRecyclerView;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.AddNoteDialogFragment;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * getSectionName is the SectionedAdapter method here; it turns the timestamp of a position into a
 * day, month and year label.
 */
public class AdapterForRecyclerViewInCloudStorageTab0 extends RecyclerView.Adapter<AdapterForRecyclerViewInCloudStorageTab0.RecyclerviewViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * The thumbnail interceptor and downloadThisPiece read this field at each request, while
     * ourRest keeps the value copied into it by the constructor.
     */
    String accessToken;
    /**
     * Rows, counts and section labels all read this list by adapter position; it is replaced by
     * updateList and shrunk in place by the delete button.
     */
    public List<StorageListAlternativeResponseItem> payload;
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Rows whose position is below this count flash the yellow overlay when
     * isYellowBackgroundToBeShown is true; with 3, rows 0, 1 and 2 flash.
     */
    public int numberOfElementsToBYellowBehind;
    public boolean isYellowBackgroundToBeShown;
    /**
     * Selects the timestamp getSectionName reads: getCreatedAt when true, getRequestFor when
     * false.
     */
    public boolean isSortedByRecent;
    /**
     * Holds the last "already downloaded" toast so that a new tap cancels it before showing
     * another; until the first one is shown it is null, and the cancel call sits in a try block
     * for that case.
     */
    private Toast toast;
    private OurRest ourRest;
    /**
     * Set after the first failed thumbnail load, so each adapter instance asks ourRest to refresh
     * tokens at most once.
     */
    private boolean isRestBingProcessed = false;
    private Picasso picasso;

    /**
     * Same folder DownloadManager writes to (public Pictures plus the app name), so existence
     * checks, display, share and open all find the downloaded files here.
     */
    private String IMAGES_DIR;
    /**
     * Scratch value for the row being bound; it is rewritten on every bind.
     */
    private String timeFootage;

    /**
     * The context supplies resources, preferences and system services; the activity is used for
     * permission requests, toasts and, cast to AppCompatActivity, the note dialog.
     */
    public AdapterForRecyclerViewInCloudStorageTab0(Context context, Activity activity, final List<StorageListAlternativeResponseItem> payload, int numberOfElementsToBYellowBehind, String accessToken, boolean isYellowBackgroundToBeShown, boolean isSortedByRecent) {
        mContext = context;
        mActivity = activity;
        this.accessToken = accessToken;
        ourRest = new OurRest(context);
        ourRest.accessToken = this.accessToken;

        this.numberOfElementsToBYellowBehind = numberOfElementsToBYellowBehind;

        IMAGES_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + context.getResources().getString(R.string.app_name);

        this.isYellowBackgroundToBeShown = isYellowBackgroundToBeShown;
        this.isSortedByRecent = isSortedByRecent;

        // A null list becomes an empty one, so getItemCount and the other methods never see null
        // from the constructor.
        if (payload != null)
            this.payload = payload;
        else {
            this.payload = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public RecyclerviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_recyclerview_cloudfrag_cloudstorage_tab_2, parent, false);
        return new RecyclerviewViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerviewViewHolder viewHolder, int i) {
        // The item is taken at the holder's current adapter position, and the listeners below keep
        // this item object even if rows shift later.
        StorageListAlternativeResponseItem payloadItem = payload.get(viewHolder.getAdapterPosition());
        Log.d("sewer", "numberOfElementsToBYellowBehind = " + numberOfElementsToBYellowBehind + " isYellowBackgroundToBeShown = " + isYellowBackgroundToBeShown);

        // The overlay is made visible and then faded out after 500 ms on the main thread, so new
        // rows flash briefly.
        if (viewHolder.getAdapterPosition() < numberOfElementsToBYellowBehind && isYellowBackgroundToBeShown) {
            viewHolder.yellowView_view_holder_recyclerview_in_cameras_tab.setVisibility(View.VISIBLE);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.fadeOutViewFaster(viewHolder.yellowView_view_holder_recyclerview_in_cameras_tab, null);
                }
            }, 500);
        }

        // The delete request is sent first. The item is then removed from
        // HomeFragment.storagePayload and from the shown list, which differs while a camera filter
        // is on, and any exception from that is only logged.
        viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ourRest.sendMediaDelete(payloadItem.getId());

                try {
                    HomeFragment.storagePayload.remove(payloadItem);
                    payload.remove(payloadItem);
                    notifyItemRemoved(viewHolder.getAdapterPosition());
                    // Rebinding from the removed position to the end lets the rows that moved up
                    // read their new positions for the note dialog and the yellow check.
                    notifyItemRangeChanged(viewHolder.getAdapterPosition(), payload.size());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast is shown on every tap, once the try block has run, whatever happened
                // inside it.
                Utils.showCustomToast(mContext.getResources().getString(R.string.image_removed_successfully), mContext, mActivity);
            }
        });

        viewHolder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image button and the note text both open the note dialog for this item at
                // its current position.
                viewHolder.showPopUpView(payloadItem, viewHolder.getAdapterPosition());
            }
        });

        viewHolder.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.showPopUpView(payloadItem, viewHolder.getAdapterPosition());
            }
        });

        // A missing or empty camera name is looked up by camera id and stored back on the item, so
        // later binds and the share title use it.
        String name = null;
        try {
            name = payloadItem.getNameOfCamera();
        } catch (Exception ignored) {
        }
        if (name == null || name.equals("")) {
            name = Utils.getNameById(payloadItem.getCameraId());
            payloadItem.setNameOfCamera(name);
        }


        Log.d("storageApp", "here956.5: name = " + name);
        Log.d("storageApp", "here956.5: id = " + payloadItem.getId());

        Log.d("storageApp", "here956: payloadItem.getCameraName() = " + payloadItem.getNameOfCamera());
        Log.d("ooo", "here956:  payloadItem.getNote() = " + payloadItem.getNote());

        // The note is shown with the noteColon prefix; a null or empty note hides its whole frame.
        String note = null;
        if (payloadItem.getNote() == null) {
            note = null;
        } else {
            note = payloadItem.getNote().toString();
        }

        if (note == null || note.equals("")) {
            viewHolder.textView2_frameLayout.setVisibility(View.GONE);
        } else {
            note = mContext.getResources().getString(R.string.noteColon) + note;
            viewHolder.textView2.setText(note);
            viewHolder.textView2_frameLayout.setVisibility(View.VISIBLE);
        }

        // Same URL downloadThisPiece builds when given none; for an id of 42 it is the API address
        // followed by "export/42/media".
        String dataLink = BuildConfig.API_ADDRESS + "export/" + payloadItem.getId() + "/media";

        View.OnClickListener onClickListener;
        View.OnClickListener onClickListener_share;
        View.OnClickListener onClickListener_open;

        // Type 0 items are images: they get a real thumbnail, and tapping the thumbnail opens the
        // saved file.
        if (dataLink != null && !dataLink.equals("") && payloadItem.getType() == 0) {
            // A finished export starts a download with a hidden notification; it returns false
            // without doing anything when the file exists or its URL is already pending.
            if (payloadItem.getProgress() == 100)
                downloadThisPiece(payloadItem, null, false);

            // checkIfFileExists may request the storage permission, but it still returns at once
            // with what it found.
            boolean isFileExists = checkIfFileExists(payloadItem);

            if (isFileExists) {
                String name_sd_card;

                try {
                    // If produceName throws, the random name matches no file, so the view gets a
                    // Uri to a missing file.
                    name_sd_card = produceName(payloadItem);
                } catch (Exception e) {
                    name_sd_card = UUID.randomUUID().toString();
                }

                File image = new File(IMAGES_DIR, name_sd_card);
                boolean success = image.exists();
                Uri imageUri = Uri.fromFile(image);
                viewHolder.imageViewCameraFootage.setImageURI(imageUri);
            } else {
                try {
                    // One client and one Picasso serve every row of this adapter, and are shut
                    // down when the adapter leaves its list.
                    if (picasso == null) {
                        OkHttpClient client;
                        client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request newRequest;
                                newRequest = request.newBuilder().addHeader("Authorization", "Bearer " + accessToken).addHeader("user-agent", com.norbelor.stream.utils.Utils.REQUEST_HEADER).build();
                                return chain.proceed(newRequest);
                            }
                        }).build();

                        picasso = new Picasso.Builder(mContext).downloader(new OkHttp3Downloader(client)).build();
                    }
                    // fit() waits until the view has its size, and centerInside() scales the whole
                    // image to fit inside it.
                    picasso.load(dataLink).fit().centerInside().into(viewHolder.imageViewCameraFootage);
                } catch (Exception e) {
                    // Only exceptions thrown while building the client or starting the load reach
                    // here; the token listener ignores the tokens it receives.
                    if (!isRestBingProcessed) {
                        ourRest.setOnRefreshTokensReceived(new OurRest.OnRefreshTokensReceived() {
                            @Override
                            public void refreshTokensReceived(BothTokens bothTokens) {

                            }
                        });

                        ourRest.refreshBothTokens();
                        isRestBingProcessed = true;
                    }
                    e.printStackTrace();
                }
            }

            // downloadThisPiece returns false when the file already exists or its URL is already
            // pending, and only then is the "already downloaded" toast shown, replacing any
            // earlier one.
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!downloadThisPiece(payloadItem, null, true)) {
                                try {
                                    toast.cancel();
                                } catch (Exception e) {
                                }
                                toast = Utils.showCustomToast(mContext.getResources().getString(R.string.file_already_downloaded), mContext, mActivity);
                            }
                        }
                    }, 0);
                }
            };

            // Shares the saved image after 150 ms; a missing camera name or a failed FileProvider
            // lookup ends in the info_not_complete toast.
            onClickListener_share = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                shareThisFootage("image", "", "", dataLink, payloadItem.getNameOfCamera(), payloadItem);
                            } catch (Exception e) {
                                Utils.showCustomToast(mContext.getResources().getString(R.string.info_not_complete), mContext, mActivity);
                                Log.d("storageApp", "error950: " + e.toString());
                            }
                        }
                    }, 150);
                }
            };

            // Exceptions while opening, such as a FileProvider lookup failing or no activity
            // handling the intent, are only logged.
            onClickListener_open = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        sendFileToOSToOpen(payloadItem);
                    } catch (Exception e) {
                        Log.d("storageApp5", "wowgg " + e.toString());
                        e.printStackTrace();
                    }
                }
            };
        } else if (dataLink != null && !dataLink.equals("") && !(payloadItem.getType() == 0)) {
            viewHolder.imageViewCameraFootage.setImageResource(R.drawable.ic_baseline_ondemand_video_24);

            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!downloadThisPiece(payloadItem, null, true)) {
                                try {
                                    toast.cancel();
                                } catch (Exception e) {
                                }
                                toast = Utils.showCustomToast(mContext.getResources().getString(R.string.file_already_downloaded), mContext, mActivity);
                            }
                        }
                    }, 150);
                }
            };

            onClickListener_share = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any type other than "image" makes shareThisFootage use the zip
                                // file and guess its MIME type; the string is also appended to the
                                // chooser title.
                                shareThisFootage("ویدئو", null, null, dataLink, payloadItem.getNameOfCamera(), payloadItem);
                            } catch (Exception e) {
                                Utils.showCustomToast(mContext.getResources().getString(R.string.info_not_complete), mContext, mActivity);
                                Log.d("storageApp", "error951: " + e.toString());
                            }
                        }
                    }, 150);
                }
            };

            // For these items, tapping the thumbnail does the same as the download button.
            onClickListener_open = onClickListener;
        } else {
            viewHolder.imageViewCameraFootage.setImageResource(R.drawable.ic_baseline_video_library_24);

            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showCustomToast(mContext.getResources().getString(R.string.info_not_complete_to_download), mContext, mActivity);
                }
            };

            onClickListener_share = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showCustomToast(mContext.getResources().getString(R.string.info_not_complete), mContext, mActivity);
                        }
                    }, 150);
                }
            };

            onClickListener_open = onClickListener;
        }

        // Any exception while building the date line, such as a missing or badly formed
        // requestFor, leaves it out and shows only the camera name.
        try {
            timeFootage = buildTimeFootage(payloadItem);
            Log.d("veww", "timeFootage = " + timeFootage);
        } catch (Exception e) {
            timeFootage = null;
            e.printStackTrace();
            Log.d("veww", "timeFootage error = " + e.toString());

        }

        if (timeFootage != null) {
            // The first text line is the prefixed date, the second the camera name.
            name = timeFootage + "\n" + name;
            viewHolder.textView1.setText(name);
        } else {
            viewHolder.textView1.setText(name);
        }
        // All three listeners are set on every bind, replacing those left by the holder's previous
        // item.
        viewHolder.imageViewCameraFootage.setOnClickListener(onClickListener_open);
        viewHolder.imageView1.setOnClickListener(onClickListener);
        viewHolder.imageView4.setOnClickListener(onClickListener_share);
    }

    @Override
    public int getItemCount() {
        return payload.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Shutting down stops Picasso's work for this adapter, and clearing the field makes the
        // next bind after reattaching build a fresh client and Picasso.
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }

    public void updateList(final List<StorageListAlternativeResponseItem> payload) {
        // The list is kept as given, not copied, and notifyDataSetChanged rebinds every visible
        // row.
        this.payload = payload;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position;
        // onCreateViewHolder ignores the type and inflates the same layout every time.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class RecyclerviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView1;
        private final TextView textView_time;
        private final TextView textView2;
        private final FrameLayout textView2_frameLayout;
        private final View yellowView_view_holder_recyclerview_in_cameras_tab;

        private final ImageView imageView1;
        private final ImageView imageView2;
        private final ImageView imageView3;
        private final ImageView imageView4;
        private final ImageView imageViewCameraFootage;

        private final View view;

        /**
         * Each view is looked up once here, and the bind step then uses these fields directly.
         */
        RecyclerviewViewHolder(View view) {
            super(view);
            this.view = view;
            textView1 = view.findViewById(R.id.textView1);
            textView_time = view.findViewById(R.id.textView_time);
            textView2 = view.findViewById(R.id.textView2);
            textView2_frameLayout = view.findViewById(R.id.textView2_frameLayout);
            yellowView_view_holder_recyclerview_in_cameras_tab = view.findViewById(R.id.yellowView_view_holder_recyclerview_in_cameras_tab);

            imageViewCameraFootage = view.findViewById(R.id.imageView_camera_footage);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
            imageView4 = view.findViewById(R.id.imageView4);
        }

        /**
         * The cast throws ClassCastException unless the activity is an AppCompatActivity; the
         * dialog receives this adapter along with the item and its position.
         */
        private void showPopUpView(StorageListAlternativeResponseItem responsePayloadItem, int position) {
            FragmentManager fragmentManager = ((AppCompatActivity) mActivity).getSupportFragmentManager();
            AddNoteDialogFragment dialogFragment = AddNoteDialogFragment.newInstance(responsePayloadItem, position, AdapterForRecyclerViewInCloudStorageTab0.this);
            dialogFragment.show(fragmentManager, " ");
        }
    }

    /**
     * The result is the camera_date string followed by the date: requestFor is parsed as UTC,
     * passed through SerialDate.utcToLocal, formatted in the device zone, then rewritten. With
     * "en", "2021-03-04T10:20:30" after formatting gives "2021/3/4  10:20:30".
     */
    private String buildTimeFootage(StorageListAlternativeResponseItem respPayloadItem) {
        String el = null;
        String createdAtDate = null;

        el = null;
        try {
            el = respPayloadItem.getRequestFor();
        } catch (Exception ignored) {

        }
        createdAtDate = el;

        Log.d("storageApp4", "here1");

        // parse(String) stops at the end of the pattern, so any fraction or 'Z' after the seconds
        // is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date1 = null;
        try {
            // If parsing fails, date1 stays null and is still passed to utcToLocal below; any
            // exception from that reaches the caller.
            date1 = simpleDateFormat.parse(createdAtDate);
        } catch (ParseException e) {
            Log.d("dateComparator", "error i: " + e.toString());
            e.printStackTrace();
        }
        Log.d("dateComparator", "serverFormat.format(utcToLocal(date1)) = " + simpleDateFormat.format(SerialDate.utcToLocal(date1)));
        // The log call above formats in UTC, while the display string is formatted in the device's
        // zone from here on.
        simpleDateFormat.setTimeZone(TimeZone.getDefault());

        String createdAtAsInPersianCalender;
        // The preference defaults to an empty string, so any value but "en", including none at
        // all, picks the Persian calendar.
        if (!"en".equals(mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""))) {
            createdAtAsInPersianCalender = convertCreatedAtDateToPersianCalenderAndPersianDigits(simpleDateFormat.format(SerialDate.utcToLocal(date1)));
        } else {
            createdAtAsInPersianCalender = convertCreatedAtDateToGeorgianCalendar(simpleDateFormat.format(SerialDate.utcToLocal(date1)));
        }

        createdAtAsInPersianCalender = mContext.getString(R.string.camera_date) + createdAtAsInPersianCalender;

        Log.d("dateComparator", "here2");

        return createdAtAsInPersianCalender;
    }

    private void shareThisFootage(String type, String title, String description, String link, String nameOfCamera, @NotNull StorageListAlternativeResponseItem payloadItem) {
        Intent intent;

        // A null or non-"image" type shares the zip file, and a missing zip also starts a download
        // with a visible notification; a missing image only shows a toast.
        if (type == null || !type.equals("image")) {
            String name_sd_card = produceName(payloadItem);
            File file = new File(IMAGES_DIR, name_sd_card);

            if (file.exists()) {
                Uri uri;

                // On API 29 a plain file Uri is built. Every version shares a FileProvider Uri with
                // authority "<package>.provider", which needs a provider declared with that
                // authority whose paths cover IMAGES_DIR, or getUriForFile throws.
                if (Build.VERSION.SDK_INT == 29) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
                }

                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT == 29) {
                    // On API 29 too the extra is a FileProvider Uri: from API 24 on an intent may
                    // not carry the file Uri built above to another app.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // The MIME type is guessed from the extension produceName gave the file.
                intent.setType(URLConnection.guessContentTypeFromName(file.getName()));
                // The grant flags let the receiving app open the content Uri for the duration of
                // the share.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // The chooser title is the share_with string with the type appended.
                Intent chooser = Intent.createChooser(intent, mContext.getString(R.string.share_with) + type);
                mContext.startActivity(chooser);
            } else {
                Utils.showCustomToast(mContext.getResources().getString(R.string.download_not_complete_or_not_done_please_wait_till_finished), mContext, mActivity);
                downloadThisPiece(payloadItem, null, true);
            }
        } else {
            String name_sd_card = produceName(payloadItem);
            File file = new File(IMAGES_DIR, name_sd_card);

            if (file.exists()) {
                Uri uri;

                if (Build.VERSION.SDK_INT == 29) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
                }

                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT == 29) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, mContext.getString(R.string.share_with) + type);

                if (chooser != null)
                    mContext.startActivity(chooser);
            } else {
                Utils.showCustomToast(mContext.getResources().getString(R.string.download_not_complete), mContext, mActivity);
            }
        }
    }

    /**
     * Returns true when it showed a progress toast, queued a download or asked for permission, and
     * false when the file already exists or its URL is already pending. With progress 40 and a
     * non-"en" language, the toast ends in 40 converted by convertFA and then "%".
     */
    private boolean downloadThisPiece(StorageListAlternativeResponseItem payloadItem, String url, boolean userClicked) {
        // A progress of -1 gives the server-error toast; any other value but 100 gives the
        // percentage toast. Binding calls this only at 100, so these toasts follow a click.
        if (payloadItem.getProgress() == -1 && userClicked) {
            Utils.showCustomToast(mContext.getResources().getString(R.string.downlload_error_in_server), mContext, mActivity);
            return true;
        } else if (payloadItem.getProgress() != 100) {
            if (!"en".equals(mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""))) {
                Utils.showCustomToast(mContext.getResources().getString(R.string.download_not_complete_in_cloud_storage) + " " + com.norbelor.stream.utils.Utils.convertFA(String.valueOf(payloadItem.getProgress())) + "%", mContext, mActivity);
            } else {
                Utils.showCustomToast(mContext.getResources().getString(R.string.download_not_complete_in_cloud_storage) + " " + String.valueOf(payloadItem.getProgress()) + "%", mContext, mActivity);
            }

            return true;
        }

        // An existing file ends the method before any name or URL work.
        boolean isFileExists = checkIfFileExists(payloadItem);

        if (isFileExists)
            return false;

        String name_sd_card;

        try {
            name_sd_card = produceName(payloadItem);
        } catch (Exception e) {
            name_sd_card = UUID.randomUUID().toString();
        }

        // Every call in this adapter passes null, so the URL is always the export link for the
        // item id.
        if (url == null)
            url = BuildConfig.API_ADDRESS + "export/" + payloadItem.getId() + "/media";
        // The set is static in HomeActivity and shared by every adapter, so the same URL is not
        // queued twice from different binds or taps; this method only adds to it.
        if (HomeActivity.pendingDownloadUrls.contains(url))
            return false;

        if (hasPermission()) {
            DownloadManager downloadmanager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The destination matches IMAGES_DIR plus the produced name, so checkIfFileExists and
            // the share and open methods find the finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, mContext.getResources().getString(R.string.app_name) + File.separator + name_sd_card);
            request.addRequestHeader("Authorization", "Bearer " + accessToken);
            request.addRequestHeader("user-agent", com.norbelor.stream.utils.Utils.REQUEST_HEADER);
            // Background downloads from binding hide their notification; a download started by a
            // tap notifies when complete.
            if (!userClicked)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            downloadmanager.enqueue(request);
            // The URL is recorded only after enqueue returns, so a failed enqueue leaves it out of
            // the set.
            HomeActivity.pendingDownloadUrls.add(url);
        } else {
            // Nothing is queued in this case; the result of request 113 goes to the activity, and
            // a later tap runs the whole check again.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
        }

        return true;
    }

    /**
     * Asks for the storage permission if it is missing, but checks at once. The File.exists result
     * is overwritten because Uri.fromFile gives a non-null Uri, so the answer is whether the
     * content resolver can open a stream on that file.
     */
    private boolean checkIfFileExists(StorageListAlternativeResponseItem payloadItem) {
        boolean isFileExists = false;

        if (!hasPermission()) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
        }
        String name_sd_card;

        try {
            name_sd_card = produceName(payloadItem);
        } catch (Exception e) {
            name_sd_card = UUID.randomUUID().toString();
        }

        File image = new File(IMAGES_DIR, name_sd_card);
        isFileExists = image.exists();

        Uri image1 = Uri.fromFile(image);
        Log.d("storageApp5", "fff1= " + image1);

        if (image1 != null) {
            try {
                // The stream is opened only to prove the file can be read, then closed straight
                // away.
                InputStream inputStream = mContext.getContentResolver().openInputStream(image1);
                inputStream.close();
                isFileExists = true;
            } catch (Exception e) {
                Log.w("storageApp5", "File corresponding to the uri does not exist " + image1.toString());
                isFileExists = false;
            }
        }

        return isFileExists;
    }

    private void sendFileToOSToOpen(StorageListAlternativeResponseItem payloadItem) {
        String name_sd_card = produceName(payloadItem);
        File file = new File(IMAGES_DIR, name_sd_card);

        if (!file.exists()) {
            Utils.showCustomToast(mContext.getResources().getString(R.string.download_not_complete), mContext, mActivity);
            return;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT == 29) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        }

        Log.d("storageApp5", "imageUri = " + uri.toString());
        Log.d("storageApp5", "Uri.fromFile(image) = " + Uri.fromFile(file));
        Log.d("storageApp5", "name = " + name_sd_card);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT == 29) {
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file), "image/*");
        } else intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, mContext.getString(R.string.open_with));

        mContext.startActivity(chooser);
    }

    private boolean hasPermission() {
        // Checks WRITE_EXTERNAL_STORAGE against the activity; checkIfFileExists and
        // downloadThisPiece both request it when this returns false.
        int result = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean hasPermission = (result == PackageManager.PERMISSION_GRANTED);
        return hasPermission;
    }

    /*
     * Gets createdAt as input and returns text yyyy/m/d  hh:mm:ss
     * */
    public String convertCreatedAtDateToGeorgianCalendar(String createdAt) {
        Log.d("timeLog", "time = " + createdAt);

        // Expects "yyyy-MM-ddTHH:mm:ss". parseInt drops leading zeros from the date only, so
        // "1234-05-06T07:08:09" gives "1234/5/6  07:08:09".
        createdAt = createdAt.replace("Z", "");

        // An input without 'T' has no second part, and reading it throws
        // ArrayIndexOutOfBoundsException; from buildTimeFootage that ends in the caller's catch.
        String[] outer = createdAt.split("T");
        String[] date = outer[0].split("-");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);

        Log.d("dateComparator", "outer[1] = " + outer[1]);
        Log.d("dateComparator", "createdAt = " + createdAt);
        String[] time = outer[1].split(":");

        String createdAtAsInGeorgian = year + "/" + month + "/" + day + "  " + outer[1];
        return createdAtAsInGeorgian;
    }

    /*
     * Gets createdAt as input and returns the Persian calendar date with Persian digits
     * */
    public String convertCreatedAtDateToPersianCalenderAndPersianDigits(String createdAt) {
        Log.d("timeLog", "time = " + createdAt);
        createdAt = createdAt.replace("Z", "");

        // Only the date part is converted; the time part after 'T' is kept unchanged and gets
        // Persian digits along with the date.
        String[] outer1 = createdAt.split("T");
        String[] date1 = outer1[0].split("-");
        int year = Integer.parseInt(date1[0]);
        int month = Integer.parseInt(date1[1]);
        int day = Integer.parseInt(date1[2]);

        Log.d("dateComparator", "outer[1] = " + outer1[1]);
        Log.d("dateComparator", "createdAt = " + createdAt);
        String[] time1 = outer1[1].split(":");

        int hours = Integer.parseInt(time1[0]);
        int minutes = Integer.parseInt(time1[1]);
        int seconds = Integer.parseInt(time1[2]);

        Calendar calEnd = Calendar.getInstance();
        calEnd.set(Calendar.SECOND, seconds);
        calEnd.set(Calendar.MINUTE, minutes);
        calEnd.set(Calendar.HOUR, hours);
        calEnd.set(Calendar.MONTH, month);
        calEnd.set(Calendar.DAY_OF_MONTH, day);
        calEnd.set(Calendar.YEAR, year);
        calEnd.setTime(calEnd.getTime());

        DateConverter dateConverter = new DateConverter();
        // The converter is given the Gregorian year, month and day as parsed, with months counted
        // from 1.
        dateConverter.gregorianToPersian(year, month, day);
        String createdAtAsInPersianCalender = dateConverter.getYear() + "/" + dateConverter.getMonth() + "/" + dateConverter.getDay() + "  " + outer1[1];
        // convertFA is applied to the whole string, separators and time included.
        return com.norbelor.stream.utils.Utils.convertFA(createdAtAsInPersianCalender);
    }

    /**
     * Returns day, Gregorian month name and year; "2021-03-04T10:20:30" gives "4 " plus
     * georgianMonths[2] plus " 2021", because months from 1 to 12 index the array from 0 to 11.
     */
    public String convertCreatedAtDateToGeorgianCalenderJustMonthAndYear(String createdAt) {
        createdAt = createdAt.replace("Z", "");

        String[] outer1 = createdAt.split("T");
        outer1[1] = outer1[1].substring(0, outer1[1].length() - 4);
        String[] date1 = outer1[0].split("-");
        int year = Integer.parseInt(date1[0]);
        int month = Integer.parseInt(date1[1]);
        int day = Integer.parseInt(date1[2]);

        String createdAtAsInGeorgianCalender = day + " " + DateConverter.georgianMonths[month - 1] + " " + year;
        return createdAtAsInGeorgianCalender;
    }

    public String convertCreatedAtDateToPersianCalenderJustMonthAndYear(String createdAt) {
        createdAt = createdAt.replace("Z", "");

        String[] outer1 = createdAt.split("T");
        // The trimmed time part is not used afterwards; the label is built from the date alone.
        outer1[1] = outer1[1].substring(0, outer1[1].length() - 4);
        String[] date1 = outer1[0].split("-");
        int year = Integer.parseInt(date1[0]);
        int month = Integer.parseInt(date1[1]);
        int day = Integer.parseInt(date1[2]);

        DateConverter dateConverter = new DateConverter();
        dateConverter.gregorianToPersian(year, month, day);
        // The Persian month from the converter also indexes jalaliMonths from 0, and the whole
        // label then gets Persian digits.
        String createdAtAsInPersianCalender = dateConverter.getDay() + " " + DateConverter.jalaliMonths[dateConverter.getMonth() - 1] + " " + dateConverter.getYear();
        return com.norbelor.stream.utils.Utils.convertFA(createdAtAsInPersianCalender);
    }

    @Nullable
    @Override
    public String getSectionName(int position) {
        String createdAt = null;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        try {
            if (isSortedByRecent) {
                date1 = simpleDateFormat.parse(payload.get(position).getCreatedAt());
            } else {
                date1 = simpleDateFormat.parse(payload.get(position).getRequestFor());
            }
        } catch (ParseException e) {
            Log.d("dateComparator", "error i: " + e.toString());
            e.printStackTrace();
        }
        Log.d("dateComparator", "serverFormat.format(utcToLocal(date1)) = " + simpleDateFormat.format(SerialDate.utcToLocal(date1)));
        simpleDateFormat.setTimeZone(TimeZone.getDefault());

        if (!"en".equals(mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""))) {
            createdAt = convertCreatedAtDateToPersianCalenderJustMonthAndYear(simpleDateFormat.format(SerialDate.utcToLocal(date1)));
        } else {
            createdAt = convertCreatedAtDateToGeorgianCalenderJustMonthAndYear(simpleDateFormat.format(SerialDate.utcToLocal(date1)));
        }
        return createdAt;
    }

    public String convertStartEndTimeToGeorgianCalender(String createdAt) {
        // Expects "yyyy-MM-dd HH:mm:ss" with a space; "2021-03-04 10:20:30" gives "2021/3/4
        // 10:20:30", the date without leading zeros and the time unchanged.
        String[] outer = createdAt.split(" ");
        String[] date = outer[0].split("-");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);

        String createdAtAsInPersianCalender = year + "/" + month + "/" + day + "  " + outer[1];
        return createdAtAsInPersianCalender;
    }

    public String convertStartEndTimeToPersianCalenderAndPersianDigits(String createdAt) {
        // Same split as the Gregorian version, but the date goes through DateConverter and the
        // result gets Persian digits.
        String[] outer1 = createdAt.split(" ");
        String[] date1 = outer1[0].split("-");
        int year = Integer.parseInt(date1[0]);
        int month = Integer.parseInt(date1[1]);
        int day = Integer.parseInt(date1[2]);

        DateConverter dateConverter = new DateConverter();
        dateConverter.gregorianToPersian(year, month, day);
        String createdAtAsInPersianCalender = dateConverter.getYear() + "/" + dateConverter.getMonth() + "/" + dateConverter.getDay() + "  " + outer1[1];
        return com.norbelor.stream.utils.Utils.convertFA(createdAtAsInPersianCalender);
    }

    /*
     * This function produces name as occurance time for this footage
     * */
    private String produceName(@NotNull StorageListAlternativeResponseItem payloadItem) {
        // A null requestFor throws here: callers that fall back to a random UUID name catch it,
        // and the share and open paths let it reach their listeners.
        String requestedTime = payloadItem.getRequestFor();
        // For type 0 and "2021-03-04T10:20:30.123Z" this gives the app name plus " -
        // 2021-03-04T10-20-30-123Z.jpg", because '/', '.', '%' and ':' all become '-'.
        String rt = mContext.getResources().getString(R.string.app_name) + " - " + requestedTime.replace("/", "-").replace(".", "-").replace("%", "-").replace(":", "-");

        // Type 0 items are saved as .jpg files and every other type as .zip, which also decides
        // the MIME type guessed when sharing.
        if (payloadItem.getType() == 0) {
            rt += ".jpg";
        } else {
            rt += ".zip";
        }
        return rt;
    }

    private boolean isExternalStorageWritable() {
        // Writable only when the state is MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Readable when mounted either read-write or read-only.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
}
