/* Stand-in for the JcPlayer library's OnInvalidPathListener: told of an audio that can't be opened or played. */
package com.example.jean.jcplayer.general.errors;

import com.example.jean.jcplayer.model.JcAudio;

public interface OnInvalidPathListener {
    void onPathError(JcAudio jcAudio);
}
