/*
 * Rebuilds a CharSequence from a Parcel. A leading int of 1 yields a plain String, and any other
 * value yields a SpannableString whose spans are read back one record at a time. Each record
 * starts with an int kind from 1 to 18 that picks the span class. That class's Parcel constructor
 * reads its own data, and then start, end and flags are read for setSpan. The Parcel is consumed
 * strictly in sequence, so the read order here must match the layout the writer produced. newArray
 * supplies CharSequence arrays, matching the objects this creator returns.
 */
package com.calnodor;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Annotation;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

final class SpanCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        // The first int separates plain text (1) from styled text (any other value); the string
        // itself follows in both cases.
        int kind = p.readInt();
        Object o;

        if (kind == 1) {
            o = p.readString();
            return o;
        }

        // For styled text the base string is read before any span record, so every span that
        // follows can attach to its characters.
        o = new SpannableString(p.readString());

        // each span: its kind, its own data, then start, end and flags; kind 0 ends the list
        while (true) {
            // For example, the ints 7, 1, 0, 5, f, 0 give one StyleSpan whose own int is 1,
            // covering characters 0 to 5 with flags f, and then end the list.
            kind = p.readInt();

            switch (kind) {
                // Java evaluates arguments left to right, so the span's constructor reads its own
                // fields from the Parcel before the three ints for start, end and flags are read;
                // reordering these arguments would shift every later read.
                case 1:
                    ((Spannable) o).setSpan(new AlignmentSpan.Standard(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 2:
                    ((Spannable) o).setSpan(new ForegroundColorSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 3:
                    ((Spannable) o).setSpan(new RelativeSizeSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 4:
                    ((Spannable) o).setSpan(new ScaleXSpan(p), p.readInt(),
                            p.readInt(), p.readInt());
                    break;
                case 5:
                    ((Spannable) o).setSpan(new StrikethroughSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 6:
                    ((Spannable) o).setSpan(new UnderlineSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 7:
                    ((Spannable) o).setSpan(new StyleSpan(p), p.readInt(),
                            p.readInt(), p.readInt());
                    break;
                case 8:
                    ((Spannable) o).setSpan(new BulletSpan(p), p.readInt(),
                            p.readInt(), p.readInt());
                    break;
                case 9:
                    ((Spannable) o).setSpan(new QuoteSpan(p), p.readInt(),
                            p.readInt(), p.readInt());
                    break;
                case 10:
                    ((Spannable) o).setSpan(
                            new LeadingMarginSpan.Standard(p), p.readInt(),
                            p.readInt(), p.readInt());
                    break;
                case 11:
                    ((Spannable) o).setSpan(new URLSpan(p), p.readInt(),
                            p.readInt(), p.readInt());
                    break;
                case 12:
                    ((Spannable) o).setSpan(
                            new BackgroundColorSpan(p), p.readInt(),
                            p.readInt(), p.readInt());
                    break;
                case 13:
                    ((Spannable) o).setSpan(new TypefaceSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 14:
                    ((Spannable) o).setSpan(new SuperscriptSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 15:
                    ((Spannable) o).setSpan(new SubscriptSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 16:
                    ((Spannable) o).setSpan(new AbsoluteSizeSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 17:
                    ((Spannable) o).setSpan(new TextAppearanceSpan(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                case 18:
                    ((Spannable) o).setSpan(new Annotation(p),
                            p.readInt(), p.readInt(), p.readInt());
                    break;
                // An empty span list is just a 0 right after the string, which returns the
                // SpannableString with no spans.
                case 0:
                    return o;
                default:
                    // An unknown kind throws, because the length of its data is unknown and none
                    // of the remaining records could be read in step.
                    throw new RuntimeException("bogus span encoding " + kind);
            }
        }
    }

    /**
     * Returns CharSequence rather than Object arrays, so an array can hold both the String and the
     * SpannableString results of createFromParcel.
     */
    @Override
    public final Object[] newArray(int size) {
        return new CharSequence[size];
    }

}
