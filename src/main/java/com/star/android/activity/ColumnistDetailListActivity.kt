/*
 * Shows the article list for one columnist, whose numeric id arrives as the "columnId" string
 * extra. onCreate binds the header views and list, then starts one asynchronous Retrofit request.
 * The callback hides the spinner, then either fills the header and gives the item list to a new
 * adapter or shows an error dialog. The adapter exists only after a successful response, so
 * onPause and onDestroy reach its media player through a safe call.
 */
package com.star.android.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.star.android.R
import com.star.android.adapter.ColumnistDetailListAdapter
import com.star.android.api.Request
import com.star.android.model.ColumnistAllArticles
import com.star.android.util.DialogUtil
import com.star.android.util.Utility

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ColumnistDetailListActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var columnistImage: ImageView
    private lateinit var columnistName: TextView
    private lateinit var columnistEmail: TextView
    private lateinit var columnistProgressBar: ProgressBar
    /**
     * Stays null until onResponse gets a body, which is why the lifecycle methods below use ?. on
     * it.
     */
    private var columnistDetailAdapter: ColumnistDetailListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_columnist_detail_list)

        recyclerView = findViewById(R.id.columnist_detail_recyclerView)
        columnistImage = findViewById(R.id.columnist_detail_image)
        columnistName = findViewById(R.id.columnist_name)
        columnistEmail = findViewById(R.id.columnist_email)
        columnistProgressBar = findViewById(R.id.columnist_detail_progressbar)

        initStartRequest()
    }

    private fun initStartRequest() {
        // Both !! checks throw if the activity was started without extras or without "columnId",
        // and toInt throws NumberFormatException if the value is not numeric, so callers must pass
        // a digit string.
        val extras = intent.extras!!
        val columnId = extras.getString("columnId")!!.toInt()

        // The id and the two fixed integers are sent as they stand, and the result arrives on the
        // callback below, not as a return value.
        Request.retroBaseApi.getColumnistDetailList(
            columnId, 0, 30
        ).enqueue(object: Callback<ColumnistAllArticles> {
            override fun onResponse(call: Call<ColumnistAllArticles>, response: Response<ColumnistAllArticles>) {
                // The spinner is hidden on every response, including error statuses. A null body
                // leaves the header and list empty and shows the error dialog.
                columnistProgressBar.visibility = View.GONE

                if (response.body() != null) {
                    val body = response.body()!!
                    val data = body.data

                    // The image is loaded into the header ImageView through the project's Glide
                    // wrapper, using the URL from the response data.
                    Utility.getCustomGlide(this@ColumnistDetailListActivity).load(data.imageUrl).into(columnistImage)
                    columnistName.text = data.columnistName
                    columnistEmail.text = data.columnistMail
                    // A new adapter is built from this response's items and kept in the field, so
                    // the later pause and stop calls act on the adapter that is on screen.
                    columnistDetailAdapter = ColumnistDetailListAdapter(data.itemList)
                    recyclerView.adapter = columnistDetailAdapter
                } else {
                    DialogUtil.showErrorDialog(this@ColumnistDetailListActivity, "Veriler alınırken hata meydana geldi")
                }
            }

            override fun onFailure(call: Call<ColumnistAllArticles>, t: Throwable) {
                columnistProgressBar.visibility = View.GONE
                // Retrofit calls onFailure only when no usable response arrives. HTTP error
                // statuses still go to onResponse, which shows the same dialog.
                DialogUtil.showErrorDialog(this@ColumnistDetailListActivity, "Veriler alınırken hata meydana geldi")
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // MediaPlayer'ın durdurulması yerine duraklatılması
        columnistDetailAdapter?.pauseMediaPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Activity'nin yok edilmesi durumunda MediaPlayer'ın da durdurulması
        columnistDetailAdapter?.stopMediaPlayer()
    }
}
