/*
 * Immutable pair of pixel width and height, compared by value.
 */
package com.elsazo.mxos.modules.calendar.size;

import androidx.annotation.Px;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Size {
    private final int width;
    private final int height;

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public Size(@Px int width, @Px int height) {
        this.width = width;
        this.height = height;
    }

    @NotNull
    public final Size copy(@Px int width, @Px int height) {
        // Builds a new Size from the arguments alone; the current width and height are not carried
        // over.
        return new Size(width, height);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once. Otherwise other must be a Size with equal width and
        // height; null fails the instanceof test.
        if (this != other) {
            if (other instanceof Size) {
                Size size = (Size) other;
                if (this.width != size.width || this.height != size.height) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Example: Size(10, 20) hashes to 10*31+20 = 330. It uses the same two fields as equals,
        // so equal sizes hash alike.
        return this.width * 31 + this.height;
    }

    @Override
    @NotNull
    public String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}
