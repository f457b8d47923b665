/*
 * Holds four float insets in dp that the dialogs use as padding and as inputs to their width.
 * Feedback.Settings keeps two instances that its setters change in place.
 */
package com.ixtafen.feedback;

import androidx.annotation.NonNull;

import java.util.Objects;

@SuppressWarnings("unused")
final class Margin {

   public float left;
   public float top;
   public float right;
   public float bottom;

   public Margin() {
   }

   /**
    * Replaces all four sides at once; the values are not checked.
    */
   public void setMargins(float left, float top, float right, float bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && Margin.class == obj.getClass()) {
         Margin m = (Margin)obj;
         // Each side matches within 1e-7 rather than exactly, so tiny float rounding differences
         // still compare equal.
         return Math.abs(m.left - this.left) < 1.0E-7F && Math.abs(m.top - this.top) < 1.0E-7F && Math.abs(m.right - this.right) < 1.0E-7F && Math.abs(m.bottom - this.bottom) < 1.0E-7F;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return Objects.hash(this.left, this.top, this.right, this.bottom);
   }

   @Override
   @NonNull
   public String toString() {
      return "Margin{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
   }

}
