/*
 * Holds the four values given to the constructor and returns them unchanged through ChipInterface;
 * nothing changes them afterwards, so a chip shows the medicine as it was when the chip was built.
 */
package br.com.calvedex.view.chip;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pchmn.materialchips.model.ChipInterface;

/**
 * Chip of one medicine in a ChipsInput: its id (oid or code, as the screen chooses), its
 * description as label, its type (vaccine or medication) as info and the type's icon as avatar.
 */
public class MedicineChip implements ChipInterface {

    private Long id;
    private String label;
    private String info;
    private Drawable avatarDrawable;

    /**
     * No argument is checked; a null id, label, info or drawable is passed on as it is.
     */
    public MedicineChip(Long id, String label, String info, Drawable avatarDrawable) {
        this.id = id;
        this.label = label;
        this.info = info;
        this.avatarDrawable = avatarDrawable;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * The avatar is always the drawable, never an image address.
     */
    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public Drawable getAvatarDrawable() {
        return avatarDrawable;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getInfo() {
        return info;
    }
}
