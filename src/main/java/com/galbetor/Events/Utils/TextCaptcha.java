package com.galbetor.Events.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.security.SecureRandom;

/**
 * Image captcha for guest registration: a random text of the given length drawn on a bitmap of the
 * given size, each character in its own colour, size and tilt, over a few noise lines. The user
 * must type the text exactly as drawn (case counts).
 */
public class TextCaptcha {

    public enum TextOptions {
        LETTERS_ONLY
    }

    // Letters of both cases, without I, l, O and o, which are easily confused.
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";

    /**
     * SecureRandom, so the text cannot be predicted from earlier captchas.
     */
    private final SecureRandom random = new SecureRandom();
    private final String answer;
    private final Bitmap image;

    /**
     * A length of 0 gives an empty answer that only "" matches. A width or height of 0 makes
     * createBitmap and nextInt throw.
     */
    public TextCaptcha(int width, int height, int length, TextOptions textOptions) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        answer = text.toString();
        image = drawImage(width, height);
    }

    private Bitmap drawImage(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(3);
        for (int i = 0; i < 6; i++) {
            linePaint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), linePaint);
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Each character gets an equal slot across the width, and is drawn around the middle.
        float slot = (float) width / (answer.length() + 1);
        for (int i = 0; i < answer.length(); i++) {
            textPaint.setColor(randomColor());
            // Text size is 45% to 65% of the height; for a height of 100 that is 45 to 65 px.
            textPaint.setTextSize(height * (0.45f + random.nextFloat() * 0.2f));
            // Left edge of the character. For example, width 200 with 4 characters gives a slot of
            // 40 and x values of 20, 60, 100 and 140.
            float x = slot * (i + 0.5f);
            // Baseline is 55% to 75% of the height, so the letters stay inside the image.
            float y = height * 0.65f + (random.nextFloat() - 0.5f) * height * 0.2f;
            // save and restore keep each rotation to its own character.
            canvas.save();
            // Tilt is -20 to +20 degrees around the character's anchor.
            canvas.rotate(random.nextInt(41) - 20, x, y);
            canvas.drawText(String.valueOf(answer.charAt(i)), x, y, textPaint);
            canvas.restore();
        }
        return bitmap;
    }

    // Dark colours only, so the text stays readable on white.
    private int randomColor() {
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }

    public Bitmap getImage() {
        return image;
    }

    public boolean checkAnswer(String ans) {
        // Exact and case-sensitive; null gives false.
        return answer.equals(ans);
    }
}
