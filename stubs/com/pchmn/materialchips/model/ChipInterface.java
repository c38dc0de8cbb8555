// Stand-in for materialchips (com.pchmn.materialchips.model.ChipInterface): what a chip gives the
// ChipsInput: an id, an avatar (uri or drawable), the label shown and extra info.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ChipInterface {

    Object getId();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();

    String getLabel();

    String getInfo();
}
