/*
 * Feedback form where an empty entry is ignored and any other text shows a thank-you toast and
 * closes the screen; the entered text is read only to check that it is non-empty.
 */
package com.free.connect.wifi.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.channel.ActivityFeedbackBinding
import com.free.connect.wifi.R

class FeedbackActivity : AppCompatActivity() {

    lateinit var dataBinding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)
        dataBinding.backButton.setOnClickListener {
            onBackPressed()
        }
        dataBinding.submitButton.setOnClickListener {
            val feedback = dataBinding.feedbackEdit.text
            // Whitespace counts as content, since only a zero-length entry is rejected.
            if (feedback.isEmpty()) {
                return@setOnClickListener
            }
            Toast.makeText(this, R.string.feedback_toast, Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
