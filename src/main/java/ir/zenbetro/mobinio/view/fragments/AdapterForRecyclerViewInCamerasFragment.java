/*
 * Shows one card per camera in the cameras tab and routes each tap on a card: the name or the more
 * icon goes to the OnSettingsClicked listener, the cloud icon to OnCloudDownloadClicked, the play
 * icon opens FullScreenActivity, and the recording frame shows a toast with the camera's recording
 * state. Each bind also stores its holder in latestHolder, which getMore and getFootage read, and
 * loads a saved thumbnail from the appSharedPreferences store keyed by camera id. The public
 * positionOfRecyclerview records the position of the last card whose more, play or cloud icon was
 * tapped. Both listeners are called without null checks, so they must be set before cards can be
 * tapped.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norbelor.stream.utils.CctvCamera;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.FullScreenActivity;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForRecyclerViewInCamerasFragment extends RecyclerView.Adapter<AdapterForRecyclerViewInCamerasFragment.RecyclerviewViewHolder> {

    private final Context mContext;
    private final Activity mActivity;
    private List<CctvCamera> cctvCameraList;
    /**
     * The holder passed to the most recent onBindViewHolder call; it is null until the first bind,
     * so getMore and getFootage need at least one bind before they are called.
     */
    private RecyclerviewViewHolder latestHolder;
    private ImageView more;
    /**
     * Updated on more, play and cloud-download taps to that card's adapter position; it starts at
     * 0.
     */
    public int positionOfRecyclerview = 0;
    OnCloudDownloadClicked onCloudDownloadClicked;
    OnSettingsClicked onSettingsClicked;
    private ImageView footage;


    public static interface OnCloudDownloadClicked {
        public void cloudDownloadClicked(CctvCamera cctvCamera);
    }
    public static interface OnSettingsClicked {
        public void settingsClicked(CctvCamera cctvCamera);
    }

    /**
     * The incoming list is copied into a new ArrayList, so later changes to the caller's list do
     * not show here; a null list becomes an empty one, giving zero rows.
     */
    public AdapterForRecyclerViewInCamerasFragment(Context context, List<CctvCamera> cctvCameraList, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        if(cctvCameraList!=null){
            this.cctvCameraList = new ArrayList<>(cctvCameraList);
        }else{
            this.cctvCameraList = new ArrayList<>();
        }
    }

    /**
     * Returns the more icon of the last bound holder, which after a scroll may belong to any
     * visible card, not necessarily the first.
     */
    public ImageView getMore() {
        more = latestHolder.more;
        return more;
    }

    public ImageView getFootage() {
        footage = latestHolder.footageImageView;
        return footage;
    }
    /**
     * Unlike the constructor, this keeps the caller's list itself rather than a copy, and it does
     * not notify, so the caller has to refresh the adapter.
     */
    public void updateList(List<CctvCamera> cctvCameraList) {
        this.cctvCameraList = cctvCameraList;
    }

    @Override
    public RecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.view_holder_for_recyclerview_in_cameras_tab_2, parent, false);
        return new RecyclerviewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cctvCameraList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerviewViewHolder holder, int position) {
        latestHolder = holder;
        holder.camera_name.setText(cctvCameraList.get(holder.getAdapterPosition()).getName());
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionOfRecyclerview = holder.getAdapterPosition();

                onSettingsClicked.settingsClicked(cctvCameraList.get(position));
            }
        });

        // The animated recording indicator runs only when the camera both records and is enabled;
        // otherwise the animation is cancelled and cleared and the static recording image is shown
        // instead, so a rebound card stops any animation left from before.
        if (cctvCameraList.get(holder.getAdapterPosition()).isRecording() && cctvCameraList.get(holder.getAdapterPosition()).isEnable()) {
           holder.recordingLottie.setAnimation(R.raw.recording);
           holder.isRecordingImageView.setVisibility(View.GONE);
        } else {
            holder.recordingLottie.cancelAnimation();
            holder.recordingLottie.clearAnimation();
            holder.isRecordingImageView.setVisibility(View.VISIBLE);
        }
        holder.frameLayout_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again at tap time, so the toast reflects the camera object's
                // flags when tapped rather than those at bind.
                if (cctvCameraList.get(holder.getAdapterPosition()).isRecording() && cctvCameraList.get(holder.getAdapterPosition()).isEnable()) {
                    Utils.showCustomToast(mContext.getResources().getString(R.string.camera_is_recording), mContext, mActivity);
                } else
                    Utils.showCustomToast(mContext.getResources().getString(R.string.camera_is_not_recording), mContext, mActivity);

            }
        });

        holder.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionOfRecyclerview = holder.getAdapterPosition();
                Intent intent = new Intent(mContext, FullScreenActivity.class);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing FullScreenActivity to the
                // front instead of starting another instance on the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                CctvCamera camera = cctvCameraList.get(position);
                // The full-screen screen receives the camera's id, name and recording flag as
                // extras under these keys.
                intent.putExtra("cameraId", camera.getId());
                intent.putExtra("cameraName", camera.getName());
                intent.putExtra("isRecording", camera.isRecording());

                Log.d("shirdalApp", "camerasTab: camera id = " + camera.getId());
                Log.d("pppp", "isRecording = " + camera.isRecording());
                mContext.startActivity(intent);
            }
        });


        holder.cloudDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloudDownloadClicked.cloudDownloadClicked(cctvCameraList.get(holder.getAdapterPosition()));
                positionOfRecyclerview = holder.getAdapterPosition();

                  }
        });


            // A thumbnail may be saved under the camera id as a Base64 string; an empty string
            // means none is stored, and the image view is left as it was.
            SharedPreferences sharedPreferences= mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
            String encoded = sharedPreferences.getString(cctvCameraList.get(holder.getAdapterPosition()).getId(), "");
            if(!encoded.equals("")){
                try {
                    // A string that fails to decode is logged with the camera id, and the image
                    // view keeps whatever it showed before.
                    holder.footageImageView.setImageBitmap(com.norbelor.stream.utils.Utils.decodeBase64(encoded));
                }catch (Exception e){
                    Log.d("VideoViewCaptureSave", "cameraId = "+ cctvCameraList.get(holder.getAdapterPosition()).getId() + "bitmap64Encoded = "+encoded);
                }
            }
            else{
                Log.d("VideoViewCaptureSave", "nothing! :: cameraId = "+ cctvCameraList.get(holder.getAdapterPosition()).getId() + "bitmap64Encoded = "+encoded);
            }



    }

    /**
     * Must be set before any cloud icon is tapped, since the handler calls it directly.
     */
    public void setOnCloudDownloadClicked(OnCloudDownloadClicked onCloudDownloadClicked) {
        this.onCloudDownloadClicked = onCloudDownloadClicked;
    }

    public void setOnSettingsClicked(OnSettingsClicked onSettingsClicked) {
        this.onSettingsClicked = onSettingsClicked;
    }

    /**
     * Item ids equal positions, so an id follows the slot, not the camera, when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are not recycled between different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class RecyclerviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView camera_name;
        private final ImageView more;
        private final LottieAnimationView playImageView;
        private final LinearLayout linearLayout_view_holder_recyclerview_in_cameras_tab;
        private final FrameLayout frameLayout_recording;
        private final FrameLayout FrameLayout_view_holder_recyclerview_in_cameras_tab;
        private final ImageView footageImageView;
        private CardView cardView_view_holder_recyclerview_in_cameras_tab;
        private final LottieAnimationView recordingLottie;
        private final ImageView cloudDownload;
        private View popUpView;
        private final ImageView isRecordingImageView;

        /**
         * Menu from R.menu.popup_recyclerview_cameras_fragment, anchored to the more icon and
         * shown only when showMorePopUp is called.
         */
        private final PopupMenu popup;

        RecyclerviewViewHolder(View view) {
            super(view);
            linearLayout_view_holder_recyclerview_in_cameras_tab = view.findViewById(R.id.linearLayout_view_holder_recyclerview_in_cameras_tab);
            camera_name = view.findViewById(R.id.camera_name);
            // Tapping the name opens settings for the card's current adapter position; the
            // settings listener must already be set.
            camera_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        onSettingsClicked.settingsClicked(cctvCameraList.get(getAdapterPosition()));
                }
            });

            cloudDownload = view.findViewById(R.id.cloud_download_view_holder_recyclerview_in_cameras_tab);
            more = view.findViewById(R.id.more_view_holder_recyclerview_in_cameras_tab);
            playImageView = view.findViewById(R.id.play_view_holder_recyclerview_in_cameras_tab);
            footageImageView = view.findViewById(R.id.footage_view_holder_recyclerview_in_cameras_tab);
            recordingLottie = view.findViewById(R.id.recording_view_holder_recyclerview_in_cameras_tab);
            frameLayout_recording = view.findViewById(R.id.frameLayout_recording);
            FrameLayout_view_holder_recyclerview_in_cameras_tab = view.findViewById(R.id.FrameLayout_view_holder_recyclerview_in_cameras_tab);
            isRecordingImageView = view.findViewById(R.id.recording_imageView_holder_recyclerview_in_cameras_tab);

            popup = new PopupMenu(mContext, more);
            //inflating menu from xml resource
            popup.getMenuInflater().inflate(R.menu.popup_recyclerview_cameras_fragment, popup.getMenu());

            //adding click listener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int position = getAdapterPosition(); // gets item position
                    // The check position >= 0 skips NO_POSITION. For settings the handler only
                    // logs, and it always returns true to consume the tap.
                    if (item.getItemId() == R.id.settings && position >= 0 && onSettingsClicked != null) {
                        Log.d("shirdalApp", "position = " + position);
                    }
                    return true;
                }
            });

        }

        /**
         * Showing popup menu when tapping on 3 dots
         */
        void showMorePopUp() {
            //Showing the popup menu
            popup.show();
        }
    }
}
