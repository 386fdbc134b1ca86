/*
 * Shows columnist articles as rows with title and date; tapping a row opens the author detail
 * screen, and rows with a podcast can play its audio in place. The whole adapter shares one
 * ExoPlayer and one CountDownTimer, and selectedHolder with lastSelectedPosition records which row
 * owns them. A listen tap releases the current player, asks for the old row to be redrawn, then
 * builds a new player bound to the tapped holder. The player's listener drives that holder's
 * loading spinner and remaining-time countdown. stopMediaPlayer and pauseMediaPlayer let the host
 * control playback from outside.
 */
package com.star.android.adapter

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.star.android.R
import com.star.android.activity.AuthorDetailActivity
import com.star.android.model.ColumnistAllArticles
import com.star.android.util.Utility

class ColumnistDetailListAdapter(
    private val columnistNewsList: List<ColumnistAllArticles.ColumnistDetailData.ColumnistDetailItemList>
) :
    RecyclerView.Adapter<ColumnistDetailListAdapter.ColumnistDetailViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder and later used for intents, strings, toasts and
     * building the player.
     */
    private lateinit var context: Context
    /**
     * Adapter position of the row that owns the player, or NO_POSITION when no row does.
     */
    private var lastSelectedPosition = RecyclerView.NO_POSITION
    private var audioPlayer: SimpleExoPlayer? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * First assigned by a listen tap; the bind branch that reads it runs only after
     * lastSelectedPosition has been set by that tap.
     */
    private lateinit var selectedHolder: ColumnistDetailViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnistDetailViewHolder {
        context = parent.context
        return ColumnistDetailViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_columnist_detail_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ColumnistDetailViewHolder, position: Int) {
        val item = columnistNewsList[position]

        holder.title.text = item.title
        holder.date.text = item.publishDate

        // Both branches set visibility because recycled holders keep the state of their previous
        // row. The playing row may come back in another holder, which then takes the player and
        // the timer and state updates.
        if (holder.adapterPosition == lastSelectedPosition) {
            holder.playerView.visibility = View.VISIBLE
            holder.imgListen.visibility = View.GONE
            // Unhook the player from the holder that showed it, so one player is never drawn in
            // two views.
            selectedHolder.playerView.player = null
            selectedHolder = holder
            holder.playerView.player = audioPlayer
        } else {
            holder.playerView.visibility = View.GONE
            holder.imgListen.visibility = View.VISIBLE
        }
        // Rows with a null or empty podcast URL hide the whole player frame, including the listen
        // icon.
        if (item.podcastsound.isNullOrEmpty())
            holder.flPlayer.visibility = View.GONE
        else
            holder.flPlayer.visibility = View.VISIBLE

        holder.itemView.setOnClickListener {
            val intent = Intent(context, AuthorDetailActivity::class.java)
            // The row's itemId goes to the detail screen under the "columnId" key.
            intent.putExtra("columnId", item.itemId)
            context.startActivity(intent)
        }

        holder.imgListen.setOnClickListener {

            // Only one player exists at a time. The old player is released while selectedHolder
            // still names the row that shows it, and its timer is stopped before a new one is
            // built.
            releasePlayer()
            countDownTimer?.cancel()

            selectedHolder = holder
            selectedHolder.tvRemaningTime.text = context.getString(R.string.default_remaning_time)

            // The redraw happens after initPlayer has moved lastSelectedPosition to the tapped
            // row, so the old row takes the else branch and shows its listen icon again.
            if (lastSelectedPosition != RecyclerView.NO_POSITION)
                notifyItemChanged(lastSelectedPosition)

            // A null URL becomes an empty string, but such rows have their player frame hidden
            // above.
            initPlayer(item.podcastsound ?: "")
        }
    }

    /**
     * Seçilen haberi oynatır.
     */
    private fun initPlayer(audioFile: String) {
        // Storing the position lets a later bind give the player to whichever holder shows this
        // row after scrolling.
        lastSelectedPosition = selectedHolder.adapterPosition

        selectedHolder.imgListen.visibility = View.GONE
        selectedHolder.playerView.apply {
            visibility = View.VISIBLE
            showController()
        }
        // playWhenReady makes playback start once prepared, and the listener is added before
        // prepare so it sees the first state changes.
        audioPlayer = SimpleExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(audioFile))
            playWhenReady = true
            addListener(playerListener)
            prepare()
        }
        selectedHolder.playerView.player = audioPlayer
    }

    /**
     * Oynatıcı için oluşturulan listener.
     */
    private val playerListener = object : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_READY -> {
                    selectedHolder.flPlayPause.visibility = View.VISIBLE
                    selectedHolder.exoProgress.visibility = View.GONE
                }
                Player.STATE_BUFFERING -> {
                    selectedHolder.flPlayPause.visibility = View.INVISIBLE
                    selectedHolder.exoProgress.visibility = View.VISIBLE
                }
                // IDLE is treated as a loading failure: the spinner is hidden, the play controls
                // come back and an error toast is shown.
                Player.STATE_IDLE -> {
                    selectedHolder.exoProgress.visibility = View.GONE
                    selectedHolder.flPlayPause.visibility = View.VISIBLE
                    Toast.makeText(context, "Podcast yüklenirken bir hata meydana geldi.", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Each start of playback restarts the countdown from duration minus position, e.g. 300000
        // ms at 120000 ms gives 180000 ms; pausing cancels it, which freezes the shown time.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                audioPlayer?.let { player ->
                    val remainingTime = player.duration - player.currentPosition
                    countDownTimer(remainingTime)
                }
            }else{
                countDownTimer?.cancel()
            }
        }
    }

    /**
     * Oynatılacak podcast'in kalan süresini hesaplar ve gösterir.
     */
    private fun countDownTimer(remainingTime: Long) {
        // Cancel any running timer first, so two timers never write into the same TextView.
        countDownTimer?.cancel()
        countDownTimer = null
        // Ticks every second, formats the milliseconds left with Utility.stringForTime and writes
        // them into the selected holder.
        countDownTimer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                audioPlayer?.let {
                    val time = Utility.stringForTime(millisUntilFinished)
                    selectedHolder.tvRemaningTime.text = time
                }
            }
            override fun onFinish() {

            }
        }.start()
    }

    /**
     * Oynatıcıyı destroy eder.
     */
    private fun releasePlayer() {
        // Does nothing when no player exists; otherwise it drops the reference and unhooks the
        // player from the view showing it.
        audioPlayer?.let {
            it.release()
            it.removeListener(playerListener)
            audioPlayer = null
            selectedHolder.playerView.player = null
        }
    }

    /**
     * Full reset: no row stays selected, and notifyDataSetChanged rebinds every row to show its
     * listen icon.
     */
    fun stopMediaPlayer() {
        releasePlayer()
        countDownTimer?.cancel()
        lastSelectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun pauseMediaPlayer() {
        // A pause fires onIsPlayingChanged(false), which stops the countdown while the player and
        // selection stay.
        audioPlayer?.pause()
    }

    override fun getItemCount(): Int {
        return columnistNewsList.size
    }

    class ColumnistDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorLayout: ConstraintLayout = itemView.findViewById(R.id.cl_get_color)

        val title: TextView = itemView.findViewById(R.id.item_columnist_detail_title)
        val playerView: PlayerView =
            itemView.findViewById(R.id.item_columnist_detail_playerview)
        val imgListen: ImageView =
            itemView.findViewById(R.id.item_columnist_detail_img_dinle)
        val flPlayer: FrameLayout = itemView.findViewById(R.id.item_columnist_detail_fl_player)
        val date: TextView = itemView.findViewById(R.id.item_columnist_detail_date)
        /**
         * These three views are looked up inside the PlayerView's controller layout, not in the
         * row layout.
         */
        val tvRemaningTime: TextView = playerView.findViewById(R.id.inc_exo_remaining_time)
        val flPlayPause: FrameLayout = playerView.findViewById(R.id.exo_fl_play_pause)
        val exoProgress: ProgressBar = playerView.findViewById(R.id.exo_player_progress)
    }
}
