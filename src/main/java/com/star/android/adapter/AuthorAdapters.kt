/*
 * Shows a list of columnist items in one of three row layouts, chosen for the whole list by the
 * where string. In the podcast layout it also plays one item's audio at a time. getItemViewType
 * turns where into a layout id, onCreateViewHolder inflates that id and picks the matching holder,
 * and onBindViewHolder fills the row and wires its clicks. Playback state is shared through
 * lastSelectedPosition, selectedHolder, audioPlayer and countDownTimer, and both playerListener
 * and the timer write into whatever selectedHolder names. Hosts can call pauseMediaPlayer to
 * pause, or stopMediaPlayer to tear playback down and rebind every row.
 */
package com.star.android.adapter

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.star.android.R
import com.star.android.activity.AuthorDetailActivity
import com.star.android.activity.ColumnistDetailListActivity
import com.star.android.model.ColumnistCategoryList
import com.star.android.util.Utility

/**
 * authorList may be null, in which case getItemCount returns 0 and no row is ever bound.
 */
class AuthorAdapters(
    private val authorList: List<ColumnistCategoryList.Data.ItemList>?,
    private val where: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set on each onCreateViewHolder call and later used by click handlers, the player builder and
     * the error toast, so it is only read once at least one holder exists.
     */
    private lateinit var context: Context
    /**
     * Adapter position of the row that owns the player, or NO_POSITION when no row has been
     * started or after stopMediaPlayer.
     */
    private var lastSelectedPosition = RecyclerView.NO_POSITION
    /**
     * Holder whose PlayerView currently shows audioPlayer; the timer and playerListener reach the
     * screen only through this reference.
     */
    private var selectedHolder: PodcastlerViewHolder? = null
    private var audioPlayer: SimpleExoPlayer? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * The result depends only on where, so every position gets the same type, and the type is
     * itself a layout resource id; an unknown where gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (where) {
            "AuthorOfDay" -> R.layout.item_author_category_today_authors
            "AllAuthors" -> R.layout.item_author_category_all_authors
            "podcastler" -> R.layout.item_author_category_podcastler
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        // Because the view type is a layout id, it is inflated directly without a lookup table.
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_author_category_today_authors -> TodayAuthorsViewHolder(view)
            R.layout.item_author_category_all_authors -> AllAuthorsViewHolder(view)
            R.layout.item_author_category_podcastler -> PodcastlerViewHolder(view)
            else -> EmptyViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe to unwrap here only because getItemCount reports 0 for a null list, so binding
        // never happens then.
        val model = authorList!![position]

        when (holder) {
            is AllAuthorsViewHolder -> {
                Utility.getCustomGlide(holder.itemView).load(model.imageUrl).into(holder.columnistImage)
                holder.columnistTitle.text = model.columnistName
                // This button opens the columnist's list using columnistId, while a tap on the row
                // opens a single detail screen using itemId.
                holder.columnistBtnTumYazilari.setOnClickListener {
                    onTumYazilariClick(model.columnistId)
                }
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, AuthorDetailActivity::class.java)
                    intent.putExtra("columnId", model.itemId)
                    context.startActivity(intent)
                }
            }
            is TodayAuthorsViewHolder -> {
                Utility.getCustomGlide(holder.itemView).load(model.imageUrl).into(holder.columnistImage)
                holder.columnistTitle.text = model.columnistName
                holder.columnistSubTitle.text = model.title
                holder.columnistBtnTumYazilari.setOnClickListener {
                    onTumYazilariClick(model.columnistId)
                }
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, AuthorDetailActivity::class.java)
                    intent.putExtra("columnId", model.itemId)
                    context.startActivity(intent)
                }
            }
            is PodcastlerViewHolder -> {
                Utility.getCustomGlide(holder.itemView).load(model.imageUrl).into(holder.columnistImage)
                holder.columnistTitle.text = model.columnistName
                holder.columnistSubTitle.text = model.title
                holder.tumYazilar.setOnClickListener {
                    onTumYazilariClick(model.columnistId)
                }
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, AuthorDetailActivity::class.java)
                    intent.putExtra("columnId", model.itemId)
                    context.startActivity(intent)
                }
                if (where == "podcastler") {
                    holder.imgListen.visibility = View.VISIBLE
                    // Only the row whose adapter position matches lastSelectedPosition shows the
                    // player. Every other row shows its listen and articles controls, so recycled
                    // holders do not keep a stale player. The playing row may come back in another
                    // holder, which then takes the player and the timer and state updates.
                    if (holder.adapterPosition == lastSelectedPosition) {
                        holder.playerControlView.visibility = View.VISIBLE
                        holder.llTumYazilarDinle.visibility = View.GONE
                        // Detaching the player from the previously selected holder first keeps
                        // exactly one PlayerView attached to audioPlayer.
                        selectedHolder?.playerControlView?.player = null
                        selectedHolder = holder
                        holder.playerControlView.player = audioPlayer
                    } else {
                        holder.playerControlView.visibility = View.GONE
                        holder.llTumYazilarDinle.visibility = View.VISIBLE
                    }
                    holder.imgListen.setOnClickListener {
                        // The old player is released while selectedHolder still names the row
                        // that shows it. The holder is recorded next because the timer and the
                        // player listener update views through selectedHolder rather than through
                        // a bound position.
                        releasePlayer()
                        selectedHolder = holder
                        // The label is reset before the new player starts, so the previous item's
                        // remaining time is not shown while the new audio buffers.
                        selectedHolder!!.tvRemaningTime.text = context.resources.getString(R.string.default_remaning_time)
                        countDownTimer?.cancel()
                        // Example: row 2 is playing and row 5 is tapped. Row 2 is marked changed
                        // here, initPlayer then sets lastSelectedPosition to 5, and when row 2
                        // rebinds on the later layout pass, 2 no longer matches, so it returns to
                        // its listen controls.
                        if (lastSelectedPosition != RecyclerView.NO_POSITION)
                            notifyItemChanged(lastSelectedPosition)
                        // A missing sound URL is passed as an empty string, so playback fails
                        // through the player and reaches STATE_IDLE instead of throwing here.
                        initPlayer(model.podcastsound ?: "", holder)
                    }
                } else {
                    holder.imgListen.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return authorList?.size ?: 0
    }

    private fun initPlayer(audioFile: String, holder: PodcastlerViewHolder) {
        // Recorded before the player is built, so a rebind of this row during playback takes the
        // first branch and keeps showing the player.
        lastSelectedPosition = holder.adapterPosition
        holder.llTumYazilarDinle.visibility = View.GONE
        holder.playerControlView.visibility = View.VISIBLE
        holder.playerControlView.showController()
        // A new player is built on every tap. playWhenReady makes it start as soon as prepare
        // finishes buffering, which fires onIsPlayingChanged(true) and starts the countdown.
        audioPlayer = SimpleExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(audioFile))
            playWhenReady = true
            addListener(playerListener)
            prepare()
        }
        holder.playerControlView.player = audioPlayer
    }

    /**
     * No-op when nothing is playing; otherwise the player is released, its listener removed and
     * the field cleared, so later timer ticks see null and stop writing.
     */
    private fun releasePlayer() {
        if (audioPlayer != null) {
            audioPlayer!!.release()
            audioPlayer!!.removeListener(playerListener)
            audioPlayer = null
            selectedHolder?.playerControlView?.player = null
        }
    }

    /**
     * Ticks every 1000 ms from the given remaining time. For example, duration 90000 ms with
     * position 30000 ms gives 60000 ms, which is about 60 label updates. Any earlier timer is
     * cancelled first so only one ever runs.
     */
    private fun countDownTimer(remainingTime: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks that arrive after releasePlayer leave the label untouched.
                if (audioPlayer != null) {
                    val s = Utility.stringForTime(millisUntilFinished)
                    selectedHolder?.tvRemaningTime?.text = s
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Swaps the play/pause frame and the progress spinner on selectedHolder as loading progresses.
     * STATE_IDLE, which follows a load failure, also shows an error toast; STATE_ENDED changes
     * nothing.
     */
    private val playerListener = object : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_BUFFERING -> {
                    selectedHolder?.flPlayPause?.visibility = View.INVISIBLE
                    selectedHolder?.exoProgress?.visibility = View.VISIBLE
                }
                Player.STATE_IDLE -> {
                    selectedHolder?.exoProgress?.visibility = View.GONE
                    selectedHolder?.flPlayPause?.visibility = View.VISIBLE
                    Toast.makeText(context, "Podcast yüklenirken bir hata meydana geldi.", Toast.LENGTH_SHORT).show()
                }
                Player.STATE_READY -> {
                    selectedHolder?.flPlayPause?.visibility = View.VISIBLE
                    selectedHolder?.exoProgress?.visibility = View.GONE
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                audioPlayer?.run {
                    // Recomputed on each resume from the current position, so pausing and resuming
                    // does not let the countdown drift from the audio.
                    val remainingTime = duration - currentPosition
                    countDownTimer(remainingTime)
                }
            } else {
                // Pausing, whether by the user or by pauseMediaPlayer, freezes the label by
                // stopping the timer.
                countDownTimer?.cancel()
            }
        }
    }

    /**
     * Holder for a view type that matches none of the three layouts; it binds nothing.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AllAuthorsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val columnistImage = itemView.findViewById<ImageView>(R.id.author_all_image)!!
        val columnistTitle = itemView.findViewById<TextView>(R.id.author_all_title)!!
        val columnistBtnTumYazilari = itemView.findViewById<Button>(R.id.author_all_tum_yazilari)!!
    }

    class TodayAuthorsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val columnistImage = itemView.findViewById<ImageView>(R.id.author_today_image)!!
        val columnistTitle = itemView.findViewById<TextView>(R.id.author_today_title)!!
        val columnistSubTitle = itemView.findViewById<TextView>(R.id.author_today_subtitle)!!
        val columnistBtnTumYazilari = itemView.findViewById<Button>(R.id.author_today_tum_yazilari)!!
    }

    /**
     * The last three views are looked up inside the PlayerView's controller layout rather than in
     * the row itself.
     */
    class PodcastlerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val columnistImage = itemView.findViewById<ImageView>(R.id.author_podcast_image)!!
        val imgListen = itemView.findViewById<ImageView>(R.id.author_podcast_img_dinle)!!
        val tumYazilar = itemView.findViewById<Button>(R.id.author_podcast_tum_yazilari)!!
        val llTumYazilarDinle = itemView.findViewById<LinearLayout>(R.id.author_podcast_ll_tum_yazilar_dinle)!!
        val columnistTitle = itemView.findViewById<TextView>(R.id.author_podcast_title)!!
        val columnistSubTitle = itemView.findViewById<TextView>(R.id.author_podcast_subtitle)!!
        val playerControlView = itemView.findViewById<PlayerView>(R.id.author_podcast_player)!!
        val tvRemaningTime = playerControlView.findViewById<TextView>(R.id.inc_exo_remaining_time)!!
        val flPlayPause = playerControlView.findViewById<FrameLayout>(R.id.exo_fl_play_pause)!!
        val exoProgress = playerControlView.findViewById<ProgressBar>(R.id.exo_player_progress)!!
    }

    /**
     * Shared by all three row kinds; the id may be null and is passed on as the extra unchanged.
     */
    private fun onTumYazilariClick(columnId: String?) {
        val intent = Intent(context, ColumnistDetailListActivity::class.java).apply {
            putExtra("columnId", columnId)
        }
        context.startActivity(intent)
    }

    /**
     * Releases the player and timer and clears the selected position, then rebinds every row so
     * none keeps showing a player.
     */
    fun stopMediaPlayer() {
        releasePlayer()
        countDownTimer?.cancel()
        lastSelectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Keeps the player and its position, so a later play resumes where it stopped; the timer is
     * cancelled through onIsPlayingChanged(false).
     */
    fun pauseMediaPlayer() {
        audioPlayer?.apply {
            pause()
        }
    }

}
