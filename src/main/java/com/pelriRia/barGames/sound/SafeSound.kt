/*
 * Wraps a MediaPlayer for one raw resource, so that a failed creation or a released player turns
 * playback calls into no-ops. The constructor logs to Logcat and Timber if MediaPlayer.create
 * returns null. start, pause and stop then return null instead of Unit, which lets callers tell
 * whether a player existed. After release the player is dropped, and every later call returns
 * null.
 */
package com.pelriRia.barGames.sound

import android.content.Context
import android.media.MediaPlayer
import android.util.Log

import com.pelriRia.barGames.seconds5.R

import timber.log.Timber

class SafeSound(context: Context, resId: Int) {
    private var player: MediaPlayer? // null when the player couldn't be created or was released

    init {
        player = MediaPlayer.create(context, resId)
        if (player == null) {
            val message = "Couldn't create the player for " + resolveName(resId) + " resource!"
            Log.e("SafeSound", message)
            Timber.e(NullPointerException(message))
        }
    }

    fun start(): Unit? {
        val player = player ?: return null
        // Starts only when the player is not already playing, so repeated calls don't restart it.
        // pause likewise acts only while the player is playing.
        if (!player.isPlaying) {
            player.start()
        }
        return Unit
    }

    fun pause(): Unit? {
        val player = player ?: return null
        if (player.isPlaying) {
            player.pause()
        }
        return Unit
    }

    fun stop(): Unit? {
        val player = player ?: return null
        player.stop()
        return Unit
    }

    fun release() {
        if (player != null) {
            player!!.release()
        }
        player = null
    }

    companion object {
        @JvmStatic
        fun create(context: Context, resId: Int): SafeSound {
            return SafeSound(context, resId)
        }

        /**
         * Used only for the error message. Unknown ids give null, which the concatenation prints
         * as "null".
         */
        fun resolveName(resId: Int): String? {
            when (resId) {
                R.raw.seagull_prr -> return "seagull_prr.wav"
                R.raw.card_flip -> return "card_flip.wav"
                R.raw.card_throw -> return "card_throw.wav"
                R.raw.button_tap -> return "button_tap.wav"
                R.raw.timer_30s -> return "timer_30s.mp3"
                R.raw.timer_60s -> return "timer_60s.mp3"
                R.raw.timer_90s -> return "timer_90s.mp3"
            }
            return null
        }
    }
}
