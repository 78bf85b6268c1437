/*
 * Immutable notification for a clicked Keyword, carrying two independent flags, not covered and
 * not available, that are fixed at construction.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Keyword;

public class KeywordClickAction implements NotificationCenter.Notification {
   private final Keyword keyword;
   /**
    * Both flags come from whoever posts the notification; this class never derives them from the
    * keyword.
    */
   private final boolean isNotCovered;
   private final boolean isNotAvailable;

   public KeywordClickAction(Keyword keyword, boolean isNotCovered, boolean isNotAvailable) {
      this.keyword = keyword;
      this.isNotCovered = isNotCovered;
      this.isNotAvailable = isNotAvailable;
   }

   public Keyword getKeyword() {
      return keyword;
   }

   public boolean isNotCovered() {
      return isNotCovered;
   }

   public boolean isNotAvailable() {
      return isNotAvailable;
   }
}
