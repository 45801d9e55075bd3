/*
 * Implements the display-row contract for a row that shows a title, a text value, an icon and a
 * line flag. Only those fields and their two colours are stored. Every other accessor returns a
 * fixed value: 0, null, -1 or an empty string. getType always reports TYPE_PAYPRICE and isIntegral
 * always reports true, so callers branching on those see this row as a pay-price, integral row.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import java.util.List;

public class ExchangeDisplayList implements AbsDisplayList {

      /**
       * Raw colour as set. getTitleColor returns it unchanged, while getFormatTitleColor runs it
       * through CollectionUtils.formatColor.
       */
      private int titleColor;
      private String title;

      private int valueColor;
      private String value;
      private String icon;
      private int withLine;

      public ExchangeDisplayList() {
      }

      @Override
      public String getTitle() {
            return title;
      }

      @Override
      public int getFormatTitleColor() {
            return CollectionUtils.formatColor(titleColor);
      }

      @Override
      public int getAmount() {
            // Always 0, because this row carries its display content in the value string rather
            // than in a numeric amount.
            return 0;
      }

      @Override
      public int getFormatAmountColor() {
            // The amount colour comes from valueColor, since the value text stands in the amount
            // position.
            return CollectionUtils.formatColor(valueColor);
      }

      @Override
      public int getIsPositive() {
            return 0;
      }

      public void setTitle(String title) {
            this.title = title;
      }

      public int getTitleColor() {
            return titleColor;
      }

      public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
      }

      @Override
      public String getValue() {
            return value;
      }

      @Override
      public int getCanSelect() {
            return 0;
      }

      @Override
      public int getQueryType() {
            // Returns -1 rather than 0 for the query type.
            return -1;
      }

      @Override
      public String getAmountText() {
            // Null, so callers reading amount text must handle a missing string for this row.
            return null;
      }

      public void setValue(String value) {
            this.value = value;
      }

      public int getValueColor() {
            return valueColor;
      }

      public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
      }

      @Override
      public int getWithLine() {
            return withLine;
      }

      @Override
      public String getFeeNickName() {
            return null;
      }

      @Override
      public boolean isIntegral() {
            // Always true, marking this row as integral regardless of its content.
            return true;
      }

      @Override
      public void setWithLine(int withLine) {
            this.withLine = withLine;
      }

      public void setIcon(String icon) {
            this.icon = icon;
      }

      @Override
      public String getIcon() {
            return icon;
      }

      @Override
      public String getPostageTip() {
            return null;
      }

      @Override
      public int getPostageTipColor() {
            return 0;
      }

      @Override
      public int getTotalAmount() {
            return 0;
      }

      @Override
      public String getTip() {
            return null;
      }

      @Override
      public String getType() {
            // Fixed tag, so every instance is treated as a pay-price row by type checks.
            return AbsDisplayList.TYPE_PAYPRICE;
      }

      @Override
      public int getTipColor() {
            return 0;
      }

      @Override
      public List<DisplayList.SubPromotion> getSubPromotion() {
            // Returns null rather than an empty list, so a caller iterating sub-promotions must
            // check for null first.
            return null;
      }

      @Override
      public String getNeedRepay() {
          // Returns an empty string, whereas the other text accessors return null.
          return "";
      }

      @Override
      public int getNeedAmount() {
          return 0;
      }

}
