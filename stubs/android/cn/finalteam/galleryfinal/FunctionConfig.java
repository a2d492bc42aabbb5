/*
 * Replacement of GalleryFinal's FunctionConfig for this build: what the picker offers, namely the
 * camera button and the pre-selection. This picker has no editor (crop / rotate) and no preview
 * page, so those switches are accepted and have no effect.
 */
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class FunctionConfig {

    private final boolean enableCamera;
    private final ArrayList<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        enableCamera = builder.enableCamera;
        selected = builder.selected;
    }

    /**
     * Whether the gallery screen has a camera button.
     */
    public boolean isEnableCamera() {
        return enableCamera;
    }

    /**
     * The pictures the gallery opens with already checked (a copy taken when set).
     */
    public List<PhotoInfo> getSelected() {
        return selected;
    }

    public static class Builder {
        private boolean enableCamera;
        private ArrayList<PhotoInfo> selected = new ArrayList<>();

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        // No editor and no preview page here: the next five switches have no effect.
        public Builder setEnableEdit(boolean enableEdit) {
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        /**
         * The given collection is copied, so the caller may change its own list afterwards.
         */
        public Builder setSelected(Collection<PhotoInfo> selected) {
            this.selected = new ArrayList<>();
            if (selected != null) {
                this.selected.addAll(selected);
            }
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
