/*
 * Builds styled SpannableStringBuilder text for price displays: order totals with optional
 * deduction and postage parts, cart totals and counts, and product prices split into a large
 * integer part and a smaller fraction with a struck-through original price. Each method composes
 * plain strings, wraps them in SpannableString with color, absolute size (sp converted to pixels
 * by DensityUtils.sp2px), bold or strike-through spans, then appends them in a fixed order. Most
 * methods format amounts with BaseActivity.setFloatTwoZero; getString concatenates the raw float
 * instead.
 */
package com.lanvevo.wentoubao.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.widget.DensityUtils;

public class GetOrderStringBuilder {
    /**
     * Builds up to three pieces: a deduction line plus newline, the caller's amount text s in dark
     * grey at 14sp, and a grey 11sp postage note. The four branches on coupon and GiveValue pick
     * which deductions appear. Floats are concatenated directly, so 5.0f shows as 5.0, not 5.00.
     */
    @NonNull
    public static SpannableStringBuilder getString(Context context,float postage,float coupon,float GiveValue, String s) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String firstLine;
        String secondLine;
        // Exact comparisons with zero: any nonzero value, however small, counts as a deduction to
        // show.
        if(coupon ==0 && GiveValue!=0){
            firstLine = "文值: -￥ "+ GiveValue ;
        }else if(coupon ==0 && GiveValue==0){
            firstLine = "" ;
        }else if(coupon !=0 && GiveValue==0){
            firstLine = "优惠: -￥ "+coupon ;
        } else{
            firstLine = "优惠: -￥ "+coupon+"  文值: -￥ "+ GiveValue ;
        }
        // Zero postage gives an empty string whose spans cover an empty range, so appending it
        // adds nothing.
        if(postage == 0){
            secondLine = "" ;
        }else{
            secondLine = "(运费:￥ "+postage +")";
        }
        String text = s;
        SpannableString spanStringName = new SpannableString(text);//金额
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of this span take on the same
        // color and size.
        spanStringName.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,spanStringName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //设置颜色
        spanStringName.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,14)),0,spanStringName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//字体大小

        SpannableString spanStringName2 = new SpannableString(secondLine);//运费
        spanStringName2.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,spanStringName2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //设置颜色
        spanStringName2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,11)),0,spanStringName2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//字体大小
        // The newline is added only with a deduction line, so with no deductions the amount text
        // starts the result.
        if(!firstLine.isEmpty()){
            builder.append(firstLine+"\n");
        }
        builder.append(spanStringName);
        builder.append(spanStringName2);
        return builder;
    }

    /**
     * Same layout as getString, but every amount passes through BaseActivity.setFloatTwoZero and
     * the amount text s is grey #999999 instead of #333333.
     */
    @NonNull
    public static SpannableStringBuilder getActivityString(Context context,float postage,float coupon,float GiveValue, String s) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String firstLine;
        String secondLine;
        // E.g. coupon 0 and GiveValue 3 keeps only the GiveValue deduction; both nonzero put the
        // coupon deduction first, then two spaces and the GiveValue one.
        if(coupon ==0 && GiveValue!=0){
            firstLine = "文值: -￥ "+ BaseActivity.setFloatTwoZero(GiveValue) ;
        }else if(coupon ==0 && GiveValue==0){
            firstLine = "" ;
        }else if(coupon !=0 && GiveValue==0){
            firstLine = "优惠: -￥ "+BaseActivity.setFloatTwoZero(coupon) ;
        } else{
            firstLine = "优惠: -￥ "+BaseActivity.setFloatTwoZero(coupon)+"  文值: -￥ "+ BaseActivity.setFloatTwoZero(GiveValue) ;
        }
        if(postage == 0){
            secondLine = "" ;
        }else{
            secondLine = "(运费:￥ "+BaseActivity.setFloatTwoZero(postage) +")";
        }
        String text = s;
        SpannableString spanStringName = new SpannableString(text);//金额
        spanStringName.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,spanStringName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //设置颜色
        spanStringName.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,14)),0,spanStringName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//字体大小

        SpannableString spanStringName2 = new SpannableString(secondLine);//运费
        spanStringName2.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,spanStringName2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //设置颜色
        spanStringName2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,11)),0,spanStringName2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//字体大小
        if(!firstLine.isEmpty()){
            builder.append(firstLine+"\n");
        }
        builder.append(spanStringName);
        builder.append(spanStringName2);
        return builder;
    }

    /**
     * Returns the caller's text s followed by a grey 11sp postage note when postage is nonzero;
     * unlike the two methods above there is no deduction line.
     */
    @NonNull
    public static SpannableStringBuilder getActivityFeeString(Context context,float postage ,String s) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String secondLine;

        if(postage == 0){
            secondLine = "" ;
        }else{
            secondLine = "(运费:￥ "+BaseActivity.setFloatTwoZero(postage) +")";
        }
        String text = s;
        SpannableString spanStringName = new SpannableString(secondLine);//运费
        spanStringName.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,spanStringName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //设置颜色
        spanStringName.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,11)),0,spanStringName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//字体大小

        // s is a plain String, so only the postage part after it carries styling.
        builder.append(text);
        builder.append(spanStringName);
        return builder;
    }

    /**
     * Builds a total line: a fixed prefix, the amount secondShow in bold 15sp, then a normal 12sp
     * note with the given points unless firstShow equals the text "0". The test is on text, so
     * "0.0" or "00" still produce the note.
     */
    @NonNull
    public static SpannableStringBuilder getGivePoint(Context context,String firstShow,float secondShow) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String secondLine;

        if(firstShow.equals("0")){
            secondLine = "" ;
        }else{
            secondLine = "(送"+firstShow +"文值)";
        }
        String text = "￥ "+ BaseActivity.setFloatTwoZero(secondShow);//金额
        SpannableString spanStringName = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after this piece from inheriting its bold
        // style or size.
        spanStringName.setSpan(new StyleSpan(Typeface.BOLD),0,spanStringName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体
        spanStringName.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,15)),0,spanStringName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小

        SpannableString spanStringName2 = new SpannableString(secondLine);//赠送文值
        spanStringName2.setSpan(new StyleSpan(Typeface.NORMAL),0,spanStringName2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置常规字体
        spanStringName2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,12)),0,spanStringName2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
        builder.append("合计: ");
        builder.append(spanStringName);
        builder.append(spanStringName2);
        return builder;
    }

    /**
     * Formats Money3 bold with two decimals and prefixes a label chosen by s: the total label uses
     * 15sp, the other two labels 10sp. Any other s gives the bold amount alone at the default
     * size.
     */
    @NonNull
    public static SpannableStringBuilder getShopCartMoney(Context context,float Money3, String s) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String text3 = "￥ "+ BaseActivity.setFloatTwoZero(Money3);//金额
        SpannableString shopCartFinal = new SpannableString(text3);
        shopCartFinal.setSpan(new StyleSpan(Typeface.BOLD),0,shopCartFinal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体
        // The three checks are separate ifs, but s can equal at most one literal, so at most one
        // label is added.
        if("合计".equals(s)){
            builder.append("合计: ");
            shopCartFinal.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,15)),0,shopCartFinal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
        }if("总额".equals(s)){
            builder.append("总额: ");
            shopCartFinal.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,10)),0,shopCartFinal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
        }if("优惠".equals(s)){
            builder.append("优惠: ");
            shopCartFinal.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,10)),0,shopCartFinal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
        }
        builder.append(shopCartFinal);

        return builder;
    }
    /**
     * Splits the formatted Money at the dot into a bold 24sp currency sign and integer part with
     * the dot, then a bold 18sp fraction plus a space, then the original price Money2 struck
     * through at 12sp. If setFloatTwoZero returns 12.50, 12. is drawn large and 50 smaller.
     */
    @NonNull
    public static SpannableStringBuilder getGoodsInfoMoney(Context context,float Money, float Money2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

            String text = "￥";
            SpannableString spanStringName = new SpannableString(text);
            spanStringName.setSpan(new StyleSpan(Typeface.BOLD), 0, spanStringName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体
            spanStringName.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 24)), 0, spanStringName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小

            String str = BaseActivity.setFloatTwoZero(Money);
            // split takes a regex, so the dot is escaped; the formatted text must contain a dot,
            // or mm[1] below throws ArrayIndexOutOfBoundsException.
            String[] mm = str.split("\\.");

            String text2 = mm[0]+".";//金额整数部分
            SpannableString integer = new SpannableString(text2);
            integer.setSpan(new StyleSpan(Typeface.BOLD), 0, integer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体
            integer.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 24)), 0, integer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小

            String text3 = mm[1]+" ";//金额小数部分
            SpannableString decimal = new SpannableString(text3);
            decimal.setSpan(new StyleSpan(Typeface.BOLD), 0, decimal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体
            decimal.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 18)), 0, decimal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小


            // Money2 is shown here whatever its value, including zero, unlike
            // getGoodsInfoWindowMoney.
            String text4 = "￥" + BaseActivity.setFloatTwoZero(Money2);//原价
            SpannableString spanStringName4 = new SpannableString(text4);
            spanStringName4.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanStringName4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置常规字体
            spanStringName4.setSpan(new StrikethroughSpan(), 0, spanStringName4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置中划线
            spanStringName4.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 12)), 0, spanStringName4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小


            builder.append(spanStringName);
            builder.append(integer);
            builder.append(decimal);
            builder.append(spanStringName4);

        return builder;
    }
    /**
     * Renders a count at 14sp, or 12sp once its text is longer than three characters, e.g. 999
     * stays 14sp and 1000 drops to 12sp; a minus sign counts, so -100 is already 12sp.
     */
    @NonNull
    public static SpannableStringBuilder getShopCarNum(Context context,int num) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String shopCarNum = String.valueOf(num);//数量
        SpannableString shopCartFinal = new SpannableString(shopCarNum);
       if(shopCarNum.length() > 3){
           shopCartFinal.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,12)),0,shopCartFinal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
       }else{
           shopCartFinal.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,14)),0,shopCartFinal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
       }

        builder.append(shopCartFinal);

        return builder;
    }

    /**
     * One bold 15sp piece: a currency sign, a space and Money from setFloatTwoZero, with no label.
     */
    @NonNull
    public static SpannableStringBuilder getGoodsInfoCartMoney(Context context,float Money) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String text3 = "￥ "+ BaseActivity.setFloatTwoZero(Money);//金额
        SpannableString shopCartFinal = new SpannableString(text3);
        shopCartFinal.setSpan(new StyleSpan(Typeface.BOLD),0,shopCartFinal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体
        shopCartFinal.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,15)),0,shopCartFinal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
        builder.append(shopCartFinal);

        return builder;
    }
    /**
     * Same split as getGoodsInfoMoney but with sizes only and no bold: 15sp sign and integer part,
     * 12sp fraction. The struck-through grey original price is appended only when Money2 is
     * nonzero, so passing 0 hides it.
     */
    @NonNull
    public static SpannableStringBuilder getGoodsInfoWindowMoney(Context context,float Money, float Money2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

            String text = "￥";
            SpannableString spanStringName = new SpannableString(text);
            spanStringName.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 15)), 0, spanStringName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小

            String str = BaseActivity.setFloatTwoZero(Money);
            String[] mm = str.split("\\.");

            String text2 = mm[0]+".";//金额整数部分
            SpannableString integer = new SpannableString(text2);
            integer.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 15)), 0, integer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小

            String text3 = mm[1]+" ";//金额小数部分
            SpannableString decimal = new SpannableString(text3);
            decimal.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 12)), 0, decimal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小


            if(Money2 !=0){
            String text4 = "￥" + BaseActivity.setFloatTwoZero(Money2);//原价
            SpannableString spanStringName4 = new SpannableString(text4);
                // Grey uses EXCLUSIVE_INCLUSIVE while the other spans use EXCLUSIVE_EXCLUSIVE;
                // this is the last piece appended, so nothing after it here takes on the color.
                spanStringName4.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,spanStringName4.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //设置颜色
                spanStringName4.setSpan(new StrikethroughSpan(), 0, spanStringName4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置中划线
                spanStringName4.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 12)), 0, spanStringName4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
            builder.append(spanStringName);
            builder.append(integer);
            builder.append(decimal);
            builder.append(spanStringName4);
        }else{
                builder.append(spanStringName);
                builder.append(integer);
                builder.append(decimal);
        }

        return builder;
    }

}
