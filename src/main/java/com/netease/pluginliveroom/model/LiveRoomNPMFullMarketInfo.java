/*
 * Holds one market quote snapshot for a goods item: identifiers, price summary, five buy and five
 * sell levels of price and quantity, and trade date and time text, all as Strings, plus an int
 * tradeFlag and an int enableTrade. Each getter and setter first checks the shared static
 * $ledeIncementalChange. When it is set and its isNeedPatch accepts this instance, the method's
 * own integer key and the arguments, the call is handed to accessDispatch and the field is not
 * touched. Otherwise getters return the stored value unchanged and setters overwrite it with no
 * parsing or validation, so numeric text stays exactly as supplied. toString renders every
 * instance field, and _access$super lets dispatched code reach Object's toString using the same
 * key toString passes.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

/**
 * npm 行情
 */
public class LiveRoomNPMFullMarketInfo implements Serializable {
    /**
     * Shared by all instances and null unless assigned from elsewhere. While it is null the &&
     * short-circuits, so isNeedPatch is never called and each getter or setter takes its plain
     * field path.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Fixed stream version for Java serialization. The static $ledeIncementalChange is not written
     * with an instance, so a deserialized object follows whatever that field holds in the
     * receiving process.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 商品名
     */
    private String goodsName;
    /**
     * 商品ID
     */
    private String goodsId;
    /**
     * 商户ID
     */
    private String partnerId;
    /**
     * 商户名
     */
    private String partnerName;
    /**
     * 交易所标识
     */
    private String exchID;
    /**
     * 商品期货标识
     */
    private String markWareID;
    /**
     * 所属板块
     */
    private String blockID;
    /**
     * 合约ID
     */
    private String wareID;
    /**
     * 合约名称
     */
    private String wareName;
    /**
     * 开盘价
     */
    private String openPrice;
    /**
     * 最新价
     */
    private String newPrice;
    /**
     * 涨跌
     */
    private String raiseLoss;
    /**
     * 涨跌幅
     */
    private String upRate;
    /**
     * 最高价
     */
    private String highPrice;
    /**
     * 最低价
     */
    private String lowerPrice;
    /**
     * 均价
     */
    private String avgPrice;
    /**
     * 总持仓数
     */
    private String contNum;
    /**
     * 持有数量
     */
    private String holdNum;
    /**
     * 昨均价
     */
    private String yesAvgPrice;
    /**
     * 上次收盘价
     */
    private String lastClosePrice;
    /**
     * 买入价1
     */
    private String buyPrice1;
    /**
     * 买入价2
     */
    private String buyPrice2;
    /**
     * 买入价3
     */
    private String buyPrice3;
    /**
     * 买入价4
     */
    private String buyPrice4;
    /**
     * 买入价5
     */
    private String buyPrice5;
    /**
     * 买入量1
     */
    private String buyNum1;
    /**
     * 买入量2
     */
    private String buyNum2;
    /**
     * 买入量3
     */
    private String buyNum3;
    /**
     * 买入量4
     */
    private String buyNum4;
    /**
     * 买入量5
     */
    private String buyNum5;
    /**
     * 卖出价1
     */
    private String salePrice1;
    /**
     * 卖出价2
     */
    private String salePrice2;
    /**
     * 卖出价3
     */
    private String salePrice3;
    /**
     * 卖出价4
     */
    private String salePrice4;
    /**
     * 卖出价5
     */
    private String salePrice5;
    /**
     * 卖出量1
     */
    private String saleNum1;
    /**
     * 卖出量2
     */
    private String saleNum2;
    /**
     * 卖出量3
     */
    private String saleNum3;
    /**
     * 卖出量4
     */
    private String saleNum4;
    /**
     * 卖出量5
     */
    private String saleNum5;
    /**
     * 合约量
     */
    private String contMoney;
    /**
     * 实时交易量
     */
    private String realNum;
    /**
     * 交易日
     */
    private String fdate;
    /**
     * 最新一笔交易时间
     */
    private String ftime;
    /**
     * 最小交易时间间隔
     */
    private String minTime;
    /**
     * 成交时间
     */
    private String synTime;
    /**
     * 是否为交易时间
     */
    private String isTradeTime;

    //flag of trade time
    //-1:初始状态
    private int tradeFlag = -1;
    /**
     * 所属的商品品类
     */
    private String category;

    /**
     * 此商品是否允许交易
     */
    private int enableTrade;

    // Lets patched code reach the superclass toString()
    public Object _access$super(Object obj, int methodHash, Object[] args) {
        // Compares against the same integer key that toString passes to isNeedPatch. Code that
        // replaces toString can still get Object's version for this instance: class name, '@' and
        // hex hash code. obj and args are ignored, and any other key yields null.
        return methodHash == -2128160755 ? super.toString() : null;
    }

    /**
     * Maps the stored int to a boolean by testing for nonzero: 1 gives true, 0 gives false, and -1
     * also gives true. A fresh object holds 0, so it reads false until setEnableTrade stores
     * something else.
     */
    public boolean isEnableTrade() {
        // Two-step guard repeated in every getter and setter. isNeedPatch receives this instance,
        // a per-method integer key and the arguments, and only a true answer sends the call to
        // accessDispatch with the same key.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-687926494, new Object[0])) {
            // The dispatched result is cast to Boolean and unboxed, so it has to be a non-null
            // Boolean. Null raises NullPointerException and any other type raises
            // ClassCastException.
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -687926494, new Object[0])).booleanValue();
        } else {
            return this.enableTrade!= 0;
}
    }

    /**
     * Stores the raw int with no range check. isEnableTrade later reduces it to zero or nonzero,
     * so 2 and 1 read the same.
     */
    public void setEnableTrade(int enableTrade) {
        // The int is boxed into one fresh argument array for isNeedPatch and a second fresh array
        // for accessDispatch, so the two calls get equal but distinct arrays.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1429208355, new Object[]{new Integer(enableTrade)})) {
            $ledeIncementalChange.accessDispatch(this,-1429208355, new Object[]{new Integer(enableTrade)});
        } else {
            this.enableTrade = enableTrade;
}
    }

    /**
     * Returns the flag as stored. The -1 set by the field initializer at construction stays until
     * setTradeFlag runs.
     */
    public int getTradeFlag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-131310668, new Object[0])) {
            // Cast to Number rather than Integer, so any dispatched Number is narrowed with
            // intValue; for example, a Long of 5 comes back as 5.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -131310668, new Object[0])).intValue();
        } else {
            return tradeFlag;
}
    }

    /**
     * Accepts any int, including -1, which puts the flag back to the starting value of a new
     * instance. Besides getTradeFlag, only toString reads this field.
     */
    public void setTradeFlag(int tradeFlag) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-715786386, new Object[]{new Integer(tradeFlag)})) {
            $ledeIncementalChange.accessDispatch(this,-715786386, new Object[]{new Integer(tradeFlag)});
        } else {
            this.tradeFlag = tradeFlag;
}
    }

    /**
     * Returns null until setGoodsName is called. With dispatch active, the result comes from
     * accessDispatch and is cast with (String): a null result passes through and a non-String
     * result throws ClassCastException.
     */
    public String getGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1220542578, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578, new Object[0]);
        } else {
            return goodsName;
}
    }

    /**
     * Keeps the reference as given, including null and the empty string. With dispatch active,
     * this method hands the argument over and does not write the field.
     */
    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1291997680, new Object[]{goodsName})) {
            $ledeIncementalChange.accessDispatch(this,-1291997680, new Object[]{goodsName});
        } else {
            this.goodsName = goodsName;
}
    }

    /**
     * goodsId is held as text, so an identifier with leading zeros such as "007" comes back
     * unchanged.
     */
    public String getGoodsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,445921022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022, new Object[0]);
        } else {
            return goodsId;
}
    }

    /**
     * No trimming or validation: " 12 " is stored with its spaces.
     */
    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1056321952, new Object[]{goodsId})) {
            $ledeIncementalChange.accessDispatch(this,1056321952, new Object[]{goodsId});
        } else {
            this.goodsId = goodsId;
}
    }

    /**
     * Returns partnerId exactly as last stored. On a new object it is null, since no constructor
     * or initializer sets it.
     */
    public String getPartnerId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-2144654388, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2144654388, new Object[0]);
        } else {
            return partnerId;
}
    }

    /**
     * Replaces any earlier partnerId; after repeated calls only the last value remains.
     */
    public void setPartnerId(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,125307282, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this,125307282, new Object[]{partnerId});
        } else {
            this.partnerId = partnerId;
}
    }

    /**
     * Returns the stored partnerName. An empty string and null are kept distinct, and toString
     * prints null as partnerName='null'.
     */
    public String getPartnerName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,317520092, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 317520092, new Object[0]);
        } else {
            return partnerName;
}
    }

    /**
     * Stores the name reference as passed, with no length or character checks.
     */
    public void setPartnerName(String partnerName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1651069314, new Object[]{partnerName})) {
            $ledeIncementalChange.accessDispatch(this,1651069314, new Object[]{partnerName});
        } else {
            this.partnerName = partnerName;
}
    }

    /**
     * Returns exchID unchanged; this class never derives it from other fields such as goodsId.
     */
    public String getExchID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,464735280, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 464735280, new Object[0]);
        } else {
            return exchID;
}
    }

    /**
     * Sets exchID alone. Related identifiers such as wareID and markWareID are not updated with
     * it.
     */
    public void setExchID(String exchID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-94361786, new Object[]{exchID})) {
            $ledeIncementalChange.accessDispatch(this,-94361786, new Object[]{exchID});
        } else {
            this.exchID = exchID;
}
    }

    /**
     * Returns markWareID as stored, null until set.
     */
    public String getMarkWareID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1625330594, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1625330594, new Object[0]);
        } else {
            return markWareID;
}
    }

    /**
     * Overwrites markWareID with the given text; null is allowed.
     */
    public void setMarkWareID(String markWareID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1145592104, new Object[]{markWareID})) {
            $ledeIncementalChange.accessDispatch(this,-1145592104, new Object[]{markWareID});
        } else {
            this.markWareID = markWareID;
}
    }

    /**
     * Returns blockID as stored. No lookup or mapping happens here.
     */
    public String getBlockID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-2053650425, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2053650425, new Object[0]);
        } else {
            return blockID;
}
    }

    /**
     * Stores blockID verbatim.
     */
    public void setBlockID(String blockID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,879018423, new Object[]{blockID})) {
            $ledeIncementalChange.accessDispatch(this,879018423, new Object[]{blockID});
        } else {
            this.blockID = blockID;
}
    }

    /**
     * Returns wareID, which is independent of goodsId; the class keeps no link between the two.
     */
    public String getWareID() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1011885973, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1011885973, new Object[0]);
        } else {
            return wareID;
}
    }

    /**
     * Writes wareID only. wareName is set separately and can disagree with it.
     */
    public void setWareID(String wareID) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1375019627, new Object[]{wareID})) {
            $ledeIncementalChange.accessDispatch(this,1375019627, new Object[]{wareID});
        } else {
            this.wareID = wareID;
}
    }

    /**
     * Returns wareName as stored.
     */
    public String getWareName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,137024923, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 137024923, new Object[0]);
        } else {
            return wareName;
}
    }

    /**
     * Stores wareName. With dispatch active, the argument goes to accessDispatch instead and this
     * method leaves the field alone.
     */
    public void setWareName(String wareName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-2012399557, new Object[]{wareName})) {
            $ledeIncementalChange.accessDispatch(this,-2012399557, new Object[]{wareName});
        } else {
            this.wareName = wareName;
}
    }

    /**
     * Prices such as openPrice are kept as text with no numeric conversion, so "12.50" and "12.5"
     * differ here. Parse them before comparing.
     */
    public String getOpenPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,187076656, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 187076656, new Object[0]);
        } else {
            return openPrice;
}
    }

    /**
     * No format check: "abc" or "" is stored as readily as "3520.0".
     */
    public void setOpenPrice(String openPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-605474386, new Object[]{openPrice})) {
            $ledeIncementalChange.accessDispatch(this,-605474386, new Object[]{openPrice});
        } else {
            this.openPrice = openPrice;
}
    }

    /**
     * Returns newPrice as the last setter left it. Nothing here recomputes it from the buy or sell
     * level fields.
     */
    public String getNewPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-532104358, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -532104358, new Object[0]);
        } else {
            return newPrice;
}
    }

    /**
     * Setting newPrice does not update raiseLoss, upRate, highPrice or lowerPrice; each of those
     * must be set on its own.
     */
    public void setNewPrice(String newPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1280570788, new Object[]{newPrice})) {
            $ledeIncementalChange.accessDispatch(this,-1280570788, new Object[]{newPrice});
        } else {
            this.newPrice = newPrice;
}
    }

    /**
     * Returns raiseLoss as text, keeping any sign the supplier sent, for example "-1.25".
     */
    public String getRaiseLoss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-244111840, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -244111840, new Object[0]);
        } else {
            return raiseLoss;
}
    }

    /**
     * Stores raiseLoss verbatim; it is not derived from newPrice and lastClosePrice.
     */
    public void setRaiseLoss(String raiseLoss) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1087415874, new Object[]{raiseLoss})) {
            $ledeIncementalChange.accessDispatch(this,-1087415874, new Object[]{raiseLoss});
        } else {
            this.raiseLoss = raiseLoss;
}
    }

    /**
     * Returns upRate with whatever formatting the supplier used, such as "0.35" or "0.35%".
     */
    public String getUpRate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1001683320, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1001683320, new Object[0]);
        } else {
            return upRate;
}
    }

    /**
     * Stores upRate with no scaling and no percent handling.
     */
    public void setUpRate(String upRate) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1691301870, new Object[]{upRate})) {
            $ledeIncementalChange.accessDispatch(this,1691301870, new Object[]{upRate});
        } else {
            this.upRate = upRate;
}
    }

    /**
     * Returns highPrice. Nothing ensures it is at least newPrice or lowerPrice.
     */
    public String getHighPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1861896584, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1861896584, new Object[0]);
        } else {
            return highPrice;
}
    }

    /**
     * Stores highPrice directly with no comparison to the current value, so a lower value can
     * replace a higher one.
     */
    public void setHighPrice(String highPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-225664170, new Object[]{highPrice})) {
            $ledeIncementalChange.accessDispatch(this,-225664170, new Object[]{highPrice});
        } else {
            this.highPrice = highPrice;
}
    }

    /**
     * Returns lowerPrice as stored.
     */
    public String getLowerPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,2042391291, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2042391291, new Object[0]);
        } else {
            return lowerPrice;
}
    }

    /**
     * Stores lowerPrice directly, without taking a minimum against earlier values.
     */
    public void setLowerPrice(String lowerPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,884636635, new Object[]{lowerPrice})) {
            $ledeIncementalChange.accessDispatch(this,884636635, new Object[]{lowerPrice});
        } else {
            this.lowerPrice = lowerPrice;
}
    }

    /**
     * Returns avgPrice. The class does not compute it from trades or volumes.
     */
    public String getAvgPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,805999116, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 805999116, new Object[0]);
        } else {
            return avgPrice;
}
    }

    /**
     * Stores avgPrice as given.
     */
    public void setAvgPrice(String avgPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1545931242, new Object[]{avgPrice})) {
            $ledeIncementalChange.accessDispatch(this,1545931242, new Object[]{avgPrice});
        } else {
            this.avgPrice = avgPrice;
}
    }

    /**
     * Returns contNum as text, so a large count cannot overflow here. Parse it into a type wide
     * enough for the values expected.
     */
    public String getContNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1485056261, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1485056261, new Object[0]);
        } else {
            return contNum;
}
    }

    /**
     * Stores contNum verbatim.
     */
    public void setContNum(String contNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1325568323, new Object[]{contNum})) {
            $ledeIncementalChange.accessDispatch(this,1325568323, new Object[]{contNum});
        } else {
            this.contNum = contNum;
}
    }

    /**
     * Returns holdNum as stored, independent of contNum.
     */
    public String getHoldNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,349799816, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 349799816, new Object[0]);
        } else {
            return holdNum;
}
    }

    /**
     * Stores holdNum without checking it against contNum.
     */
    public void setHoldNum(String holdNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1923435434, new Object[]{holdNum})) {
            $ledeIncementalChange.accessDispatch(this,-1923435434, new Object[]{holdNum});
        } else {
            this.holdNum = holdNum;
}
    }

    /**
     * Returns yesAvgPrice as stored.
     */
    public String getYesAvgPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1094262673, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1094262673, new Object[0]);
        } else {
            return yesAvgPrice;
}
    }

    /**
     * Stores yesAvgPrice; it is not derived from avgPrice.
     */
    public void setYesAvgPrice(String yesAvgPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-39714451, new Object[]{yesAvgPrice})) {
            $ledeIncementalChange.accessDispatch(this,-39714451, new Object[]{yesAvgPrice});
        } else {
            this.yesAvgPrice = yesAvgPrice;
}
    }

    /**
     * Returns lastClosePrice. A caller working out a change from it has to parse both it and
     * newPrice.
     */
    public String getLastClosePrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1155032252, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1155032252, new Object[0]);
        } else {
            return lastClosePrice;
}
    }

    /**
     * Stores lastClosePrice as given.
     */
    public void setLastClosePrice(String lastClosePrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1728074810, new Object[]{lastClosePrice})) {
            $ledeIncementalChange.accessDispatch(this,1728074810, new Object[]{lastClosePrice});
        } else {
            this.lastClosePrice = lastClosePrice;
}
    }

    /**
     * First of five fixed buy levels, each held in its own field rather than a list. Adding a
     * sixth level needs a new field, getter, setter and toString entry.
     */
    public String getBuyPrice1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-601869695, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -601869695, new Object[0]);
        } else {
            return buyPrice1;
}
    }

    /**
     * Sets the level 1 buy price only. buyNum1 is set separately, and nothing keeps a price and
     * its quantity in step.
     */
    public void setBuyPrice1(String buyPrice1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,706992509, new Object[]{buyPrice1})) {
            $ledeIncementalChange.accessDispatch(this,706992509, new Object[]{buyPrice1});
        } else {
            this.buyPrice1 = buyPrice1;
}
    }

    /**
     * Level 2 buy price, as stored.
     */
    public String getBuyPrice2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1655041312, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1655041312, new Object[0]);
        } else {
            return buyPrice2;
}
    }

    /**
     * Stores buyPrice2. No ordering against buyPrice1 or buyPrice3 is enforced.
     */
    public void setBuyPrice2(String buyPrice2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1951756990, new Object[]{buyPrice2})) {
            $ledeIncementalChange.accessDispatch(this,1951756990, new Object[]{buyPrice2});
        } else {
            this.buyPrice2 = buyPrice2;
}
    }

    /**
     * Level 3 buy price, as stored.
     */
    public String getBuyPrice3() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-383014977, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -383014977, new Object[0]);
        } else {
            return buyPrice3;
}
    }

    /**
     * Stores buyPrice3 verbatim.
     */
    public void setBuyPrice3(String buyPrice3) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1098445825, new Object[]{buyPrice3})) {
            $ledeIncementalChange.accessDispatch(this,-1098445825, new Object[]{buyPrice3});
        } else {
            this.buyPrice3 = buyPrice3;
}
    }

    /**
     * Level 4 buy price, as stored.
     */
    public String getBuyPrice4() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1873896030, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1873896030, new Object[0]);
        } else {
            return buyPrice4;
}
    }

    /**
     * Stores buyPrice4 verbatim.
     */
    public void setBuyPrice4(String buyPrice4) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,146318656, new Object[]{buyPrice4})) {
            $ledeIncementalChange.accessDispatch(this,146318656, new Object[]{buyPrice4});
        } else {
            this.buyPrice4 = buyPrice4;
}
    }

    /**
     * Level 5, the last buy price level this class holds.
     */
    public String getBuyPrice5() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-164160259, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -164160259, new Object[0]);
        } else {
            return buyPrice5;
}
    }

    /**
     * Stores buyPrice5. There is no field for any level beyond this one.
     */
    public void setBuyPrice5(String buyPrice5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1391083137, new Object[]{buyPrice5})) {
            $ledeIncementalChange.accessDispatch(this,1391083137, new Object[]{buyPrice5});
        } else {
            this.buyPrice5 = buyPrice5;
}
    }

    /**
     * Quantity paired by index with buyPrice1; the pairing exists only through the shared number
     * in the names.
     */
    public String getBuyNum1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,253007102, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 253007102, new Object[0]);
        } else {
            return buyNum1;
}
    }

    /**
     * Stores buyNum1 as text, where "0" and null are both possible and stay distinct.
     */
    public void setBuyNum1(String buyNum1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-629042272, new Object[]{buyNum1})) {
            $ledeIncementalChange.accessDispatch(this,-629042272, new Object[]{buyNum1});
        } else {
            this.buyNum1 = buyNum1;
}
    }

    /**
     * Level 2 buy quantity, paired with buyPrice2.
     */
    public String getBuyNum2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1785049187, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1785049187, new Object[0]);
        } else {
            return buyNum2;
}
    }

    /**
     * Stores buyNum2 without relating it to buyNum1.
     */
    public void setBuyNum2(String buyNum2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,615722209, new Object[]{buyNum2})) {
            $ledeIncementalChange.accessDispatch(this,615722209, new Object[]{buyNum2});
        } else {
            this.buyNum2 = buyNum2;
}
    }

    /**
     * Level 3 buy quantity, paired with buyPrice3.
     */
    public String getBuyNum3() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,471861820, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 471861820, new Object[0]);
        } else {
            return buyNum3;
}
    }

    /**
     * Stores buyNum3 verbatim.
     */
    public void setBuyNum3(String buyNum3) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1860486690, new Object[]{buyNum3})) {
            $ledeIncementalChange.accessDispatch(this,1860486690, new Object[]{buyNum3});
        } else {
            this.buyNum3 = buyNum3;
}
    }

    /**
     * Level 4 buy quantity, paired with buyPrice4.
     */
    public String getBuyNum4() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1566194469, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1566194469, new Object[0]);
        } else {
            return buyNum4;
}
    }

    /**
     * Stores buyNum4 verbatim.
     */
    public void setBuyNum4(String buyNum4) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1189716125, new Object[]{buyNum4})) {
            $ledeIncementalChange.accessDispatch(this,-1189716125, new Object[]{buyNum4});
        } else {
            this.buyNum4 = buyNum4;
}
    }

    /**
     * Level 5 buy quantity, the last buy quantity held.
     */
    public String getBuyNum5() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,690716538, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 690716538, new Object[0]);
        } else {
            return buyNum5;
}
    }

    /**
     * Stores buyNum5; no total across the five levels is kept.
     */
    public void setBuyNum5(String buyNum5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,55048356, new Object[]{buyNum5})) {
            $ledeIncementalChange.accessDispatch(this,55048356, new Object[]{buyNum5});
        } else {
            this.buyNum5 = buyNum5;
}
    }

    /**
     * The sell side mirrors the buy side: salePrice1 to salePrice5 sit in separate fields, each
     * settable on its own.
     */
    public String getSalePrice1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1848656652, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1848656652, new Object[0]);
        } else {
            return salePrice1;
}
    }

    /**
     * Stores salePrice1 with no check against buyPrice1, so a sale price below the buy price is
     * accepted as given.
     */
    public void setSalePrice1(String salePrice1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,521234690, new Object[]{salePrice1})) {
            $ledeIncementalChange.accessDispatch(this,521234690, new Object[]{salePrice1});
        } else {
            this.salePrice1 = salePrice1;
}
    }

    /**
     * Level 2 sell price, as stored.
     */
    public String getSalePrice2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,408254355, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 408254355, new Object[0]);
        } else {
            return salePrice2;
}
    }

    /**
     * Stores salePrice2; no ordering against the neighbouring levels is enforced.
     */
    public void setSalePrice2(String salePrice2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1765999171, new Object[]{salePrice2})) {
            $ledeIncementalChange.accessDispatch(this,1765999171, new Object[]{salePrice2});
        } else {
            this.salePrice2 = salePrice2;
}
    }

    /**
     * Level 3 sell price, as stored.
     */
    public String getSalePrice3() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1629801934, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1629801934, new Object[0]);
        } else {
            return salePrice3;
}
    }

    /**
     * Stores salePrice3 verbatim.
     */
    public void setSalePrice3(String salePrice3) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1284203644, new Object[]{salePrice3})) {
            $ledeIncementalChange.accessDispatch(this,-1284203644, new Object[]{salePrice3});
        } else {
            this.salePrice3 = salePrice3;
}
    }

    /**
     * Level 4 sell price, as stored.
     */
    public String getSalePrice4() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,627109073, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 627109073, new Object[0]);
        } else {
            return salePrice4;
}
    }

    /**
     * Stores salePrice4 verbatim.
     */
    public void setSalePrice4(String salePrice4) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-39439163, new Object[]{salePrice4})) {
            $ledeIncementalChange.accessDispatch(this,-39439163, new Object[]{salePrice4});
        } else {
            this.salePrice4 = salePrice4;
}
    }

    /**
     * Level 5, the last sell price level held.
     */
    public String getSalePrice5() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1410947216, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1410947216, new Object[0]);
        } else {
            return salePrice5;
}
    }

    /**
     * Stores salePrice5. No sixth sell level exists in this class.
     */
    public void setSalePrice5(String salePrice5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1205325318, new Object[]{salePrice5})) {
            $ledeIncementalChange.accessDispatch(this,1205325318, new Object[]{salePrice5});
        } else {
            this.salePrice5 = salePrice5;
}
    }

    /**
     * Quantity paired by index with salePrice1.
     */
    public String getSaleNum1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1744445489, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1744445489, new Object[0]);
        } else {
            return saleNum1;
}
    }

    /**
     * Stores saleNum1 as text. It can be set without salePrice1, leaving a quantity with no price.
     */
    public void setSaleNum1(String saleNum1) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,572997733, new Object[]{saleNum1})) {
            $ledeIncementalChange.accessDispatch(this,572997733, new Object[]{saleNum1});
        } else {
            this.saleNum1 = saleNum1;
}
    }

    /**
     * Level 2 sell quantity, paired with salePrice2.
     */
    public String getSaleNum2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-293610800, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -293610800, new Object[0]);
        } else {
            return saleNum2;
}
    }

    /**
     * Stores saleNum2 verbatim.
     */
    public void setSaleNum2(String saleNum2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1817762214, new Object[]{saleNum2})) {
            $ledeIncementalChange.accessDispatch(this,1817762214, new Object[]{saleNum2});
        } else {
            this.saleNum2 = saleNum2;
}
    }

    /**
     * Level 3 sell quantity, paired with salePrice3.
     */
    public String getSaleNum3() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1963300207, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1963300207, new Object[0]);
        } else {
            return saleNum3;
}
    }

    /**
     * Stores saleNum3 verbatim.
     */
    public void setSaleNum3(String saleNum3) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1232440601, new Object[]{saleNum3})) {
            $ledeIncementalChange.accessDispatch(this,-1232440601, new Object[]{saleNum3});
        } else {
            this.saleNum3 = saleNum3;
}
    }

    /**
     * Level 4 sell quantity, paired with salePrice4.
     */
    public String getSaleNum4() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-74756082, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -74756082, new Object[0]);
        } else {
            return saleNum4;
}
    }

    /**
     * Stores saleNum4 verbatim.
     */
    public void setSaleNum4(String saleNum4) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,12323880, new Object[]{saleNum4})) {
            $ledeIncementalChange.accessDispatch(this,12323880, new Object[]{saleNum4});
        } else {
            this.saleNum4 = saleNum4;
}
    }

    /**
     * Level 5 sell quantity, the last one held.
     */
    public String getSaleNum5() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-2112812371, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2112812371, new Object[0]);
        } else {
            return saleNum5;
}
    }

    /**
     * Stores saleNum5; no total across the sell levels is kept.
     */
    public void setSaleNum5(String saleNum5) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1257088361, new Object[]{saleNum5})) {
            $ledeIncementalChange.accessDispatch(this,1257088361, new Object[]{saleNum5});
        } else {
            this.saleNum5 = saleNum5;
}
    }

    /**
     * Returns contMoney as text, separate from contNum.
     */
    public String getContMoney() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,431945729, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 431945729, new Object[0]);
        } else {
            return contMoney;
}
    }

    /**
     * Stores contMoney verbatim.
     */
    public void setContMoney(String contMoney) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1604467715, new Object[]{contMoney})) {
            $ledeIncementalChange.accessDispatch(this,-1604467715, new Object[]{contMoney});
        } else {
            this.contMoney = contMoney;
}
    }

    /**
     * Returns realNum as stored.
     */
    public String getRealNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1292172647, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1292172647, new Object[0]);
        } else {
            return realNum;
}
    }

    /**
     * Stores realNum; each call replaces the earlier value rather than adding to it.
     */
    public void setRealNum(String realNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1520318551, new Object[]{realNum})) {
            $ledeIncementalChange.accessDispatch(this,1520318551, new Object[]{realNum});
        } else {
            this.realNum = realNum;
}
    }

    /**
     * Returns fdate as raw text. No date parsing or time zone applies.
     */
    public String getFdate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1547591077, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1547591077, new Object[0]);
        } else {
            return fdate;
}
    }

    /**
     * Stores fdate with no format check; any text, the empty string included, is accepted.
     */
    public void setFdate(String fdate) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-2125775133, new Object[]{fdate})) {
            $ledeIncementalChange.accessDispatch(this,-2125775133, new Object[]{fdate});
        } else {
            this.fdate = fdate;
}
    }

    /**
     * Returns ftime as raw text.
     */
    public String getFtime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1082672996, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1082672996, new Object[0]);
        } else {
            return ftime;
}
    }

    /**
     * Stores ftime; it is not compared with fdate or synTime.
     */
    public void setFtime(String ftime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-598216510, new Object[]{ftime})) {
            $ledeIncementalChange.accessDispatch(this,-598216510, new Object[]{ftime});
        } else {
            this.ftime = ftime;
}
    }

    /**
     * Returns minTime as text. No unit is attached or enforced here.
     */
    public String getMinTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1076203152, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1076203152, new Object[0]);
        } else {
            return minTime;
}
    }

    /**
     * Stores minTime verbatim.
     */
    public void setMinTime(String minTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-879768498, new Object[]{minTime})) {
            $ledeIncementalChange.accessDispatch(this,-879768498, new Object[]{minTime});
        } else {
            this.minTime = minTime;
}
    }

    /**
     * Returns synTime as stored.
     */
    public String getSynTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,2048706266, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2048706266, new Object[0]);
        } else {
            return synTime;
}
    }

    /**
     * Stores synTime independently of ftime.
     */
    public void setSynTime(String synTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-796943036, new Object[]{synTime})) {
            $ledeIncementalChange.accessDispatch(this,-796943036, new Object[]{synTime});
        } else {
            this.synTime = synTime;
}
    }

    /**
     * isTradeTime is a String, separate from the int tradeFlag. Setting either one leaves the
     * other as it was.
     */
    public String getIsTradeTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-665582456, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -665582456, new Object[0]);
        } else {
            return isTradeTime;
}
    }

    /**
     * Stores the text as given, so "1", "true" and "Y" are all accepted and no boolean conversion
     * happens.
     */
    public void setIsTradeTime(String isTradeTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1239661398, new Object[]{isTradeTime})) {
            $ledeIncementalChange.accessDispatch(this,1239661398, new Object[]{isTradeTime});
        } else {
            this.isTradeTime = isTradeTime;
}
    }

    /**
     * Builds a one-line dump of the full quote for logging or debugging. It goes through the same
     * dispatch guard as the getters and setters, under the key that _access$super also checks.
     */
    @Override
    public String toString() {
        // With dispatch active, the whole string comes from accessDispatch. That code can still
        // reach Object's toString through _access$super.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-2128160755, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2128160755, new Object[0]);
        } else {
            // The label "NPMFullMarketInfo{" is fixed text, not taken from the class name. String
            // fields are wrapped in single quotes, so a null shows as 'null', while the two int
            // fields are unquoted. A new object ends with "tradeFlag=-1, category='null',
            // enableTrade=0}".
            return "NPMFullMarketInfo{" +
                    "goodsName='" + goodsName + '\'' +
                    ", goodsId='" + goodsId + '\'' +
                    ", partnerId='" + partnerId + '\'' +
                    ", partnerName='" + partnerName + '\'' +
                    ", exchID='" + exchID + '\'' +
                    ", markWareID='" + markWareID + '\'' +
                    ", blockID='" + blockID + '\'' +
                    ", wareID='" + wareID + '\'' +
                    ", wareName='" + wareName + '\'' +
                    ", openPrice='" + openPrice + '\'' +
                    ", newPrice='" + newPrice + '\'' +
                    ", raiseLoss='" + raiseLoss + '\'' +
                    ", upRate='" + upRate + '\'' +
                    ", highPrice='" + highPrice + '\'' +
                    ", lowerPrice='" + lowerPrice + '\'' +
                    ", avgPrice='" + avgPrice + '\'' +
                    ", contNum='" + contNum + '\'' +
                    ", holdNum='" + holdNum + '\'' +
                    ", yesAvgPrice='" + yesAvgPrice + '\'' +
                    ", lastClosePrice='" + lastClosePrice + '\'' +
                    ", buyPrice1='" + buyPrice1 + '\'' +
                    ", buyPrice2='" + buyPrice2 + '\'' +
                    ", buyPrice3='" + buyPrice3 + '\'' +
                    ", buyPrice4='" + buyPrice4 + '\'' +
                    ", buyPrice5='" + buyPrice5 + '\'' +
                    ", buyNum1='" + buyNum1 + '\'' +
                    ", buyNum2='" + buyNum2 + '\'' +
                    ", buyNum3='" + buyNum3 + '\'' +
                    ", buyNum4='" + buyNum4 + '\'' +
                    ", buyNum5='" + buyNum5 + '\'' +
                    ", salePrice1='" + salePrice1 + '\'' +
                    ", salePrice2='" + salePrice2 + '\'' +
                    ", salePrice3='" + salePrice3 + '\'' +
                    ", salePrice4='" + salePrice4 + '\'' +
                    ", salePrice5='" + salePrice5 + '\'' +
                    ", saleNum1='" + saleNum1 + '\'' +
                    ", saleNum2='" + saleNum2 + '\'' +
                    ", saleNum3='" + saleNum3 + '\'' +
                    ", saleNum4='" + saleNum4 + '\'' +
                    ", saleNum5='" + saleNum5 + '\'' +
                    ", contMoney='" + contMoney + '\'' +
                    ", realNum='" + realNum + '\'' +
                    ", fdate='" + fdate + '\'' +
                    ", ftime='" + ftime + '\'' +
                    ", minTime='" + minTime + '\'' +
                    ", synTime='" + synTime + '\'' +
                    ", isTradeTime='" + isTradeTime + '\'' +
                    ", tradeFlag=" + tradeFlag +
                    ", category='" + category + '\'' +
                    ", enableTrade=" + enableTrade +
                    '}';
        }
    }

    /**
     * Returns category as stored; no other getter or setter reads it.
     */
    public String getCategory() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-423164667, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -423164667, new Object[0]);
        } else {
            return category;
}
    }

    /**
     * Stores category, last of the setters; like the others it does no validation, and null is
     * allowed.
     */
    public void setCategory(String category) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,2096559633, new Object[]{category})) {
            $ledeIncementalChange.accessDispatch(this,2096559633, new Object[]{category});
        } else {
            this.category = category;
}
    }
}
