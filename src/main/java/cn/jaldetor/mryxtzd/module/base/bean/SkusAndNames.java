/*
 * Bundles lists of SKUs, names and quantities into one value object.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import java.util.List;

public class SkusAndNames
{
    public  final List<String> skus ;
    public  final List<String> names;
    public final List<Integer> quantity;

    /**
     * The lists are stored by reference, so changes the caller makes later still show here.
     */
    public SkusAndNames(List<String> skus,List<String> names,List<Integer> quantity)
    {
        this.skus = skus;
        this.names = names;
        this.quantity = quantity;
    }

}
