/*
 * Holds five public int arrays of attribute ids that are fixed at class load and can be changed by
 * anyone who holds the class.
 */
package app.res.attrs;

public final class AttrIds {
   /**
    * The ids in each array are listed in ascending order.
    */
   public static final int[] firstAttrs = new int[]{16843173, 16843551, 16844359, 2130968634, 2130969283};
   public static final int[] fifthAttrs = new int[]{16843173, 16844052};
   public static final int[] fourthAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
   public static final int[] secondAttrs = new int[]{2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161};
   public static final int[] thirdAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969153, 2130969162, 2130969163, 2130969164, 2130970004};
}
