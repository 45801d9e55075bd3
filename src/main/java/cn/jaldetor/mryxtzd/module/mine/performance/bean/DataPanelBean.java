/*
 * Performance data holding a public list of PanelBean entries.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.bean;

import java.util.List;

/**
 * 业绩数据
 */
public class DataPanelBean {
   public List<PanelBean> panel;
}
