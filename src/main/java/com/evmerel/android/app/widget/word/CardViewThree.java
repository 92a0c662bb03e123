package com.evmerel.android.app.widget.word;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.databinding.Card3Binding;
import com.evmerel.android.app.util.DateUtils;

/**
 * The word share card (R.layout.card3): the word's title, main text and date, with a QR code row
 * once showQrCode is called. getCurrentBgPosition is the background position the card was built
 * with (0 for one inflated from a layout), which the share page hands on to the copy it draws.
 */
public class CardViewThree extends LinearLayout {
    private final Card3Binding binding;
    private final int currentBgPosition;

    public CardViewThree(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardViewThree(Context context, int bgPosition) {
        this(context, null, bgPosition);
    }

    private CardViewThree(Context context, AttributeSet attrs, int bgPosition) {
        super(context, attrs);
        setOrientation(VERTICAL);
        currentBgPosition = bgPosition;
        binding = Card3Binding.inflate(LayoutInflater.from(context), this, true);
        binding.qrcodeLayout.setVisibility(View.GONE);
        binding.qrcodeImg.setVisibility(View.GONE);
        binding.qrcodeText.setVisibility(View.GONE);
    }

    public int getCurrentBgPosition() {
        return currentBgPosition;
    }

    public void setWord(Word word) {
        binding.title.setText(word.getTitle());
        binding.content.setText(word.getMain());
        // Published time is in seconds.
        binding.date.setText(DateUtils.formatMonthAbbrevDay(word.getTime_published() * 1000L));
    }

    public void showQrCode(Bitmap qrCode, String text) {
        binding.qrcodeLayout.setVisibility(View.VISIBLE);
        binding.qrcodeImg.setVisibility(View.VISIBLE);
        binding.qrcodeImg.setImageBitmap(qrCode);
        binding.qrcodeText.setVisibility(View.VISIBLE);
        binding.qrcodeText.setText(text);
    }
}
