/*
 * Static helpers for a game in which players sit at tables of three and a bench holds those
 * knocked out, all working on shared static state in GameConfig. assignSeatScores and resetScores
 * set player scores; rankTables places each table's players, moveExtraToBench moves the rear half
 * of the table list to the bench, and assignTables numbers the remaining groups. findStandingIndex
 * and findPlayerByDeskId resolve a desk number through activeSeats to a player in either list. The
 * reward methods turn a score into a payout from threshold tables, or fall back to parsed ranking
 * XML. The other helpers serve nicknames, screenshots, masked phone numbers, the device id and
 * screen scaling, and none of the shared state is locked.
 */
package com.platform.happylordxy.asset;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.PlayerEntry;
import com.platform.happylordxy.data.RankEntry;

public final class GameUtils {
	/**
	 * Counts the characters of the decimal form, so 0 gives 1 and 4071 gives 4; any negative input
	 * returns -1 instead.
	 */
	public static int digitCount(int n) {
		if (n < 0) {return -1;}
		return Integer.toString(n).length();
	}

	/**
	 * Index 0 is the most significant digit, so digitAt(4071, 1) is 0; this holds for non-negative
	 * n and an idx below digitCount(n).
	 */
	public static int digitAt(int n, int idx) {
		return Integer.parseInt(Integer.toString(n).substring(idx, idx+1));
	}	

	// Little-endian bytes to int
	public static int bytesToIntLe(byte[] bytes) {
		int n = 0;
		for (int i=0;i<bytes.length;i++) {
			// The mask keeps each byte unsigned, and byte i is shifted up by i*8 bits, so {0x01,
			// 0x02} gives 1 + (2 << 8) = 513.
			n = n + ((bytes[i] & 0xFF) << i * 8);
		}
		return n;
	}

	/**
	 * Returns one RankEntry per item, with only name (from nm) and count (from cn) set.
	 */
	public static List parseNameCountXml(String str) {
		List list = new ArrayList();
		// A null or empty argument is replaced by a built-in sample of ten items, so callers
		// always get data to parse.
		if (str == null || str.equals("")) {
			str = "<msg>"+
					"<exc>"+
					"<item>"+
					   "<nm>牛逼的猪</nm>" +
					   "<cn>865256524</cn>"+
					   "<nm2>我最有钱</nm2>" +
					   "<gf>95645236</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>我是大财主</nm>" +
					   "<cn>625487536</cn>"+
					   "<nm2>永远爱的你</nm2>" +
					   "<gf>85649562</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>永远爱的你</nm>" +
					   "<cn>413026589</cn>"+
					   "<nm2>超人是李刚</nm2>" +
					   "<gf>81036542</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>废话少说</nm>" +
					   "<cn>201365849</cn>"+
					   "<nm2>骗你没商量</nm2>" +
					   "   <gf>65879485</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>看我头像</nm>" +
					   "<cn>156456203</cn>"+
					   "<nm2>我你一起</nm2>" +
					   "<gf>46521352</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>绝世好男人</nm>" +
					   "<cn>146587956</cn>"+
					   "<nm2>再也不信爱了</nm2>" +
					   "<gf>25698785</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>大少爷</nm>" +
					   "<cn>113654589</cn>"+
					   "<nm2>准备321</nm2>" +
					   "   <gf>9874687</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>哎呦喂</nm>" +
					   "<cn>94516253</cn>"+
					   "<nm2>爱在哪里</nm2>" +
					   "<gf>6587845</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>谁有我拽</nm>" +
					   "<cn>845632130</cn>"+
					   "<nm2>闷骚小男人</nm2>" +
					   "   <gf>3547856</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>闷骚小男人</nm>" +
					   "<cn>76545158</cn>"+
					   "<nm2>游戏王子</nm2>" +
					   "<gf>1548956</gf>" +
					"</item>"+
					"</exc>"+
				"</msg>";
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			// The string is encoded as UTF-8 bytes before parsing, so non-ASCII names reach the
			// parser as UTF-8.
			Document doc = builder.parse(new InputSource(new ByteArrayInputStream(str.getBytes("utf-8"))));
			Element root = doc.getDocumentElement();
			// Only the first exc element is read, and items are found at any depth below it.
			Element exc = (Element)root.getElementsByTagName("exc").item(0);
			NodeList items = exc.getElementsByTagName("item");
			for (int i=0;i<=items.getLength()-1;i++) {
				Element item = (Element)items.item(i);
				Node nm = item.getElementsByTagName("nm").item(0);
				Node cn = item.getElementsByTagName("cn").item(0);
				RankEntry obj = new RankEntry();
				// Each item needs a non-empty nm and a numeric cn. A missing element or a bad
				// number throws, lands in the final catch, and the method returns the entries
				// added before that item.
				obj.name = (nm.getFirstChild().getNodeValue());
				obj.count = Integer.parseInt(cn.getFirstChild().getNodeValue());
				list.add(obj);
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a failure this list may be partial or empty, but it is never null.
		return list;
	}

	/**
	 * Mirrors parseNameCountXml but reads nm2 into fortuneName and gf into fortune, and leaves
	 * name and count unset.
	 */
	public static List parseNameFortuneXml(String str) {
		List list = new ArrayList();
		if (str == null || str.equals("")) {
			str = "<msg>"+
					"<exc>"+
					"<item>"+
					   "<nm>牛逼的猪</nm>" +
					   "<cn>865256524</cn>"+
					   "<nm2>我最有钱</nm2>" +
					   "<gf>95645236</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>我是大财主</nm>" +
					   "<cn>625487536</cn>"+
					   "<nm2>永远爱的你</nm2>" +
					   "<gf>85649562</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>永远爱的你</nm>" +
					   "<cn>413026589</cn>"+
					   "<nm2>超人是李刚</nm2>" +
					   "<gf>81036542</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>废话少说</nm>" +
					   "<cn>201365849</cn>"+
					   "<nm2>骗你没商量</nm2>" +
					   "   <gf>65879485</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>看我头像</nm>" +
					   "<cn>156456203</cn>"+
					   "<nm2>我你一起</nm2>" +
					   "<gf>46521352</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>绝世好男人</nm>" +
					   "<cn>146587956</cn>"+
					   "<nm2>再也不信爱了</nm2>" +
					   "<gf>25698785</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>大少爷</nm>" +
					   "<cn>113654589</cn>"+
					   "<nm2>准备321</nm2>" +
					   "   <gf>9874687</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>哎呦喂</nm>" +
					   "<cn>94516253</cn>"+
					   "<nm2>爱在哪里</nm2>" +
					   "<gf>6587845</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>谁有我拽</nm>" +
					   "<cn>845632130</cn>"+
					   "<nm2>闷骚小男人</nm2>" +
					   "   <gf>3547856</gf>" +
					"</item>"+
					"<item>"+
					   "<nm>闷骚小男人</nm>" +
					   "<cn>76545158</cn>"+
					   "<nm2>游戏王子</nm2>" +
					   "<gf>1548956</gf>" +
					"</item>"+
					"</exc>"+
				"</msg>";
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new ByteArrayInputStream(str.getBytes("utf-8"))));
			Element root = doc.getDocumentElement();
			Element exc = (Element)root.getElementsByTagName("exc").item(0);
			NodeList items = exc.getElementsByTagName("item");
			for (int i=0;i<=items.getLength()-1;i++) {
				Element item = (Element)items.item(i);
				// The local names nm and cn are reused here for the nm2 and gf elements.
				Node nm = item.getElementsByTagName("nm2").item(0);
				Node cn = item.getElementsByTagName("gf").item(0);
				RankEntry obj = new RankEntry();
				obj.fortuneName = (nm.getFirstChild().getNodeValue());
				obj.fortune = Integer.parseInt(cn.getFirstChild().getNodeValue());
				list.add(obj);
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Sorts the shared player list in place, in the order ScoreComparatorSecond defines.
	 */
	public static void sortPlayersByScore() {
		Collections.sort(GameConfig.playerList, new ScoreComparatorSecond());
	}

	// Sorts each group of three players and stores their place 1..3
	public static void rankTables() {
		// The priority sort fixes which players form each consecutive triple before the triples
		// are ranked.
		Collections.sort(GameConfig.playerList, new PriorityComparator());
		for (int i=0;i<=GameConfig.playerList.size()-1;i++) {
			if (i % 3 ==0) {
				List tmpList = new ArrayList();
				tmpList.add(GameConfig.playerList.get(i));
				// Each triple reads i+1 and i+2, so the player list is expected to hold a multiple
				// of three entries.
				tmpList.add(GameConfig.playerList.get(i+1));
				tmpList.add(GameConfig.playerList.get(i+2));
				// Only the temporary triple is re-sorted, so playerList keeps its priority order
				// and only each player's place changes.
				Collections.sort(tmpList, new ScoreComparator());
				((PlayerEntry)tmpList.get(0)).place = 1;
				((PlayerEntry)tmpList.get(1)).place = 2;
				((PlayerEntry)tmpList.get(2)).place = 3;
			}
		}
	}

	private static String[] nicknames = {"\u3041\u671b\u591c\u7684\u661f\u661f ", "\u5929\u4e4b\u5929\u5a01 ",
			"\u042d\u6c38\u6052\u306e\u7ffc\u3065", "\u6211\u6700\u7f8e\u662f\u5417", "\u84dd\u8272\u6c14\u6ce1",
			"\u534a\u305b\u652f\u70df", "\u3084\u4e18\u4ef3\u5065\ufe4f\u4e36", "\u51b0\u84dd\u8272\u5fe7\u90c1",
			"\u5e7b\u60f3\u6708\u5149", "\u5e05\u6c14\u0416\u6f47\u6f47", "\u4e50\u946b ",
			"\u5fc3\u4e4b\u900d\u9065\u5929\u4e0b", "\u9ed1\u72d7\u961f\u957f", "\u96fe\u591c\u98de\u866b",
			"\u5c0f\u3041\u5154\u3041\u5b50", "\u6c34\u6676\u306e\u6749", "\u5782\u76f4\u9650\u6b62",
			"\u97cc\u305c\u5152", "\u5c01\u53f7\u8fd8\u6765", "\u4ffa\u5c31\u662f\u725bX", "\u72c2\u91ce\u730e\u4eba",
			"\u9b54\u5e7b\u754c\u306e\u7d2b", "\u6e29\u99a8\u306e\u5c0f\u9738\u738b", "\u9057\u5fd8\u30e4\u6587\u4ed4",
			"\u82e6\u6da9VS\u751c\u871c", "\u6211\u7231\u6768\u606d\u5982", "\u6211\u2544\u4e0d\u8bc6\u5b57 ",
			"\u5feb\u4e50IV\u4e3a\u7231\u75af", "\u60c5\u5814\u5814", "\u5b64\u72ecOoO\u5b9d\u5b9d",
			"\u66ff\u8eab\u5929\u4f7f\u3054\u9f8d", "\u8f89\u4e4b\u6b4c\u661f ", "\u8a3b\u9320o\u566f\u4f31o",
			"\u3083\u9806\u501b\u54b1\u7e4e", "\u5730\u72f1\u3079\u7537\u7235", "\u61a8\u61a8\u9e4f25",
			"\u30e6\u3057\u3072\u3069", "\u5feb\u4e50\u98d9\u98ce", "\u4e00\u5251\u8ffd\u661f",
			"\u3057\u8863\u9177\u306e\u5230\u5e95", "\u8d64\u811a\u5c0f\u5b50", "\u30e1\u7121\u8a2b\u2546\u6200",
			"\u5192\u9669\u306f\u963f\u8f89", "\u900d\u9065\u6d6a\u75af", "\u5931\u604b\u7684\u5973\u4eba",
			"\u6d41\u661fV\u9ed1\u6c34\u6676", "S\u98de\u5929\u821e", "\u706b\u5f71\u3050\u5361\u5361\u897f",
			"\u6d41\u6c13\u306e\u6d41\u6c13", "\u8774\u8776\u59738", "\u5c01\u53f7\u8fd8\u6765",
			"\u7368\u2460\u7121\u2461\ufe4e\u541b", "\u67f3\u5dde\u6cd5\u8001", "\u65e0\u8bfa",
			"kiss\u98ce\u4e91\u79d2\u6740", "\u591c\u5df2\u9189\u4e86", "\u304b\u84dd\u8272\u7684\u4e91\u3047",
			"\u6797\u5b50\u5a46Y", "\u80a5\u5934\u592a\u90ce", "\u6536\u70b9\u7684\u5546\u4eba",
			"\u534d\u9f99\u9f99\u534d", "\u5c0f\u81ed\u86cb\u5d3d\u5d3d", "\u968f\u98ce\u821e\u67f3",
			"\u6700\u7231\u5c0f\u62fd\u62fd", "\u5927\u5c06\u519b\u5723", "云中漫步", "\u6708\u8840\u7fbd",
			"\u30a1\u5c10\u6557\u985e", "\u5c0f\u5446\u554a\u662f", "\u3056\u7e3c\u306e\u8014\u306e",
			"\u9b54\u6cd5\u5e08\u3050\u9753\u4ed4", "\u84dd\u8272\u638c\u5fc3", "\u5861\u8a2b\u8f38\u7d66\u4f31",
			"\u609f\u5929\u683c\u65afTG", "\u732a\u5495\u5456", "\u6cb3\u6984\u9f20", "\u6cd5\u53f7\u3077\u68a6\u9057",
			"\u597d\u9b3c\u51e1\u554a", "\u920a\u9748\ufe4f\u611f\u89bao", "\u4e2a\u5ce8\u5ce8", "\u66b4\u9f20\u513f",
			"\u795e\u5947\u4e00\u53f7", "\u8c6c\u8c6cDi\u8a93\u8a00", "\u65cb\u98ces\u4e4b\u5b50", "\u62532\u6b22",
			"\u5c0f\u5f3aai\u6538", "\u6b7bB\u4e0b\u8d31", "\u5e05\u5e05\u306e\u624b\u30b7",
			"\u987d\u547d\u641e\u8036\u7a23", "\u5c0f\u3043\u9c7c", "\u5c0f\u6cd5\u5e08\u306e\u5b88\u671b", "ddqwwe",
			"\u98ce\u8d77\u4e91\u6d8c\u4e91\u53f7", "PK\u03be\u53d1\u578b\u4e0d\u4e71",
			"\u8fd0\u52a8\u5458\u4e00\u53f7", "\u70ed\u8840\u72c2\u5251\u58eb", "\u51b0\u971c\u8f7b\u821e",
			"\u30ae\u7231\u30ae\u30a6", "\u963f\u7238\u51c9\u51c9", "\u5e7b\u5f71\u8272\u4ed9",
			"\u5947\u7c73\u7ae5\u4e09", "\u5c31\u4e1a\u6076\u5316", "\u8096\u8001\u864e", "\u5854\u86d9\u58f9 ",
			"\u68a6\u5e7b\u6c34\u5fc3", "\u7cbe\u7075\u9b54\u6cd5", "\u8349\u8393\u5473\u7684\u51b0\u82b1",
			"\u5fd8\u3064\u4e86\u306e\u54ed", "\u2508\u5f9e\u982d\u958b\u59cb", "\u5929\u4f7f\u7fc5\u818099",
			"\u4e3a\u7231\u3078\u75af\u72c2", "\u738b\u723d\u5e05\u54e5", "\u6200\u611bof", "\u9f99\u884c\u7ea2\u513f",
			"\u4eba\u95f4\u5355\u5c31\u597d", "\u6253\u6b7b\u5c0f\u5f3a", "\u5c0f\u73a9\u5b50812",
			"\u63a7\u72d9\u4e13\u5bb6", "夜行者", "\u6d41\u6cea\u7684\u6ce1\u6cab\u96e8",
			"\u9f8d\u57ce\u3079\u2461\u5c10", "\u5929\u9b54\u6708", "\u5c0f\u305c\u6cd5\u306e\u795e ",
			"\u4f60\u30be\u5988", "\u9f991\u5fcd", "o\u5929\u547d\u6700\u9ad8o", "\u6ce2\u4e4b\u7ba9",
			"\u9ed1\u8272\u7231", "\u5c0f\u53f7\u88c5\u5907", "\u795e\u79d8\u6740\u624b", "\u9b54\u87f9\u5ea7\u6740",
			"\u75af\u72c2\u3065\u5192\u9669\u5973", "\u3128\u5b9d\u3054\u5b9d\u3128", "\u53cc\u6960\u83e9\u8428",
			"\u51b0\u96e8\u7231\u6bdb\u6bdb", "\u6740\u4eba\u4f1a\u5410\u8840", "\u51f8\u73b0\u4e2a\u6027\u522b",
			"\u6d77\u0416\u5f71", "\u75be\u98ceVS\u72c2\u5954", "\u5c10\u6a23\u30e4\u8d3c\u56c2\u5f35",
			"\u0416\u93ad\u920a\u611b", "\u30e1\u59b3", "\u65f6\u5c1ade\u571f\u532a",
			"\u66ae\u304e\u73c8\u5948\u5ddd\u5fb7", "SCUF\u5929\u957f\u5730\u4e45", "\u98ce\u73ab\u7470\u82b1",
			"\u662f\u662f\u6bcf\u4e2a", "\u5200\u5fcd\u5f71", "\u7edd\u8272\u5e7b\u60f3II", "\u9b54\u5b99\u6cd5\u5c0a",
			"MagicalWind", "\u5929\u5802\u3065\u6b7b\u795e", "\u523a\u3043\u58f3", "\u6211\u7231\u5a77\u5a77",
			"\u5929\u4f7f\u30e1\u96f7\u795e", "\u6f47\u6d12\u5929\u4eae", "\u30df\ufe4fsiming",
			"\u5feb\u6765\u554a\u5c0f\u59b9\u59b9", "山水之间", "\u65e0\u654c\u306e\u5c0f\u9a9a",
			"\u30ae\u4e56\u4e56\u5973\u30b6", "OS\u3050\u5192\u9669\u9b54\u5973", "\u6708\u4e4b\u519b\u56e2",
			"\u9f99\u708e\u98ce", "\u53cc\u6960\u83e9\u8428", "\u68a6\u5e7b\u5723\u6597\u4e4b\u660e",
			"\u6e05\u95f2\u306e\u7537\u98de\u4fa0", "晨风细雨", "\u7aef\u6d32\u901a\u0416",
			"\u5815\u843d\u306e\u767d\u732a", "\u9177\u4e50KULE", "星河长明",
			"\u5929\u5929\u53bb\u6211\u5bb6", "\u9b54\u4f20Z\u4f7f\u8005", "GG\u8718\u86dbMM",
			"\u3041\u97f5\u4f73\u3041", "Comrade", "\u55f2\u306eP\u98de", "c\u8fbe\u4eba", "wqyshhq",
			"\u66b4\u9a91\u9a81\u9a81", "\u6bdb\u6bdbyw", "\u84dd\u3041\u6218\u58eb",
			"\u3042\u4f20\u8bf4\u4e2d\u7684\u52c7", "\u5468\u5468\u7684\u5b88\u671b", "\u9e3f\u9510VS\u968f\u7f18",
			"\u7231\u6211\u4e0d520", "\u60a0\u60a0\u7403Online", "\u65e0\u540d\u4e8c\u9505\u5934", "\u5f02\u5f69\u4e91",
			"\u51b0\u73b2shiwei", "\u6c99\u9f99\u51b0\u6dc7\u6dcb", "\u4e16\u754c\u8bed\u6797",
			"\u6d77\u3006\u76d7\ufe4f", "QQ\u8981\u5192\u9669", "\u7231\u6211\u597d\u4e00\u70b9", "\u5927\u9e4f8578",
			"FibreFB", "\u8c46\u8150\u53cd\u6297", "\u9177\u54ed\u30e1\u3128W\u01d2", "\u5b64\u661f\u9082\u6708",
			"\u7231\u65b0\u89c9\u7f57", "\u5bc2\u5bde8\u6cd5\u5e08", "\u8303\u6d69\u4e4b\u6c5f\u5357",
			"\u6211\u7684\u5c0f\u718a\u5c3c", "\u6cd5\u5e08\u5c0f\u6d0b", "\u50bb\u74dc\u4ed4BB",
			"\u6211\u7684\u4ed6\u7684", "w\u01d2\u9738\u6c14\u2469\u8db3", "\u5929\u7a7a\u63a2\u9669", "\u5fc3\u65cf",
			"\u9b54\u4eba\u963f\u5e03", "\u5b9d\u5b9d\u604b\u723101", "\u7fa9\u6c23\u76df\u3093\u4e56\u9b54",
			"\u897f\u90e8\u6d77\u76d7", "\u65ad\u7fce\u7389\u98ce", "Sky\u59b9\u59b9kaika", "\u69a7\u57fa\u672c\u529f",
			"\u5c0f\u91ce\u75af\u4e86", "\u4e16\u754c\u3041\u9b54\u795e", "\u806a\u660e\u7684\u4f60",
			"\u4f60\u7684\u50bb\u903c", "\u6211\u7231\u7684\u4f60", "\u4f60\u600e\u4e48\u8fd9\u6837",
			"\u5176\u5b9e\u4e0d\u662f\u6211", "\u6211\u771f\u7684\u7231\u4f60", "\u4e16\u754c\u4e4b\u5854",
			"\u5f88\u725b\u903c\u7684\u4eba", "\u52c7\u6562\u5411\u524d", "\u65e0\u6cd5\u539f\u8c05",
			"\u6c38\u8fdc\u7231\u4f60", "\u770b\u6765\u9519\u4e0d\u4e86", "\u6df1\u5733\u4eba",
			"\u8fc5\u96f7\u53f7\u7801", "\u522b\u602a\u6211", "\u5218\u5fb7\u534e\u4e0d\u662f\u6211",
			"\u6211\u4eec\u90fd\u7231\u94b1", "\u8fd9\u4e0d\u662f\u771f\u7684", "\u597d\u76c6\u53cb", "\u59d1\u59d1",
			"\u597d\u4e50\u8fea", "\u672a\u5f00\u5c01", "\u594b\u6597\u4e0a\u8bfe", "\u4e24\u9053\u4e09\u79d1",
			"\u95e8\u69db\u4f4e\u98de", "\u5c0f\u8111\u888b", "\u4e24\u6b3e\u53d1\u52a8\u673a",
			"\u514d\u8d39\u7684\u5c11\u5e74", "\u54e6\u65e5\u665a\u4e0a", "\u65e0\u8bed\u7684\u4eba",
			"\u9876\u4f60\u554a", "\u6211\u4e0d\u662f\u4f20\u8bf4", "\u6211\u7231\u4f60", "\u6c38\u8fdc\u7684\u597d",
			"\u518d\u4e5f\u4e0d\u662f\u4f60", "\u53ef\u60dc\u4e0d\u662f\u4f60", "\u521d\u543b",
			"\u4eb2\u7231\u7684\u4eba", "\u6211\u60f3\u4f60\u4e86", "\u518d\u4e5f\u4e0d\u8fd9\u6837",
			"\u8bf4\u9519\u4e86\u5427", "\u6545\u4e8b\u7684\u7ed3\u5c3e", "\u6211\u4eec\u90fd\u5584\u826f",
			"\u53ef\u6068\u53ef\u7231", "\u806a\u660e\u7684\u963f\u51e1\u8fbe", "\u5f00\u73a9\u7b11\u7684\u5427",
			"\u4e00\u70b9\u4e5f\u4e0d\u8981", "\u4ec0\u4e48\u90fd\u4e0d\u8981", "\u6211\u5fc3\u788e\u4e86",
			"\u7b49\u4f60\u5230\u5929\u4eae", "\u7edd\u5bf9\u9519\u8bef", "\u6bcf\u4e00\u4e2a\u52c7\u58eb",
			"\u662f\u8c01\u7684\u5973\u4eba", "\u7ba1\u6211\u8001\u5927", "\u6211\u4e0d\u6015\u4f60",
			"\u6211\u4eec\u90fd\u7231\u6d6a\u6f2b", "\u795e\u5947\u7684\u5c0f\u5b69"};

	/**
	 * Nickname pool built lazily by nextNickname; null means it has not been built yet.
	 */
	public static ArrayList shuffledNicknames = null;

	// 游戏界面保存的状态，开局时清空
	public static Object savedState = null;

	// Index of the desk player, counting the bench after the table
	public static int findStandingIndex(int deskId) {
		// activeSeats maps a desk number to the user id seated there.
		int playerId = GameConfig.activeSeats[deskId];
		int result = -1;
		// The loop has no break, so if an id appears twice the last match wins.
		for (int i=0;i<=GameConfig.playerList.size()-1;i++) {
			if (GameConfig.playerList.get(i).userId==playerId) {
				result = i;
			}
		}
		if (result==-1) {
			for (int i=0;i<=GameConfig.rankingList.size()-1;i++) {
				if (GameConfig.rankingList.get(i).userId==playerId) {
					// Bench positions continue after the table list: with 6 players at tables,
					// bench index 2 yields 8. If the id is in neither list, the result stays -1.
					result = GameConfig.playerList.size() + i;
				}
			}
		}
		return result;
	}

	/**
	 * Unlike findStandingIndex, this returns the first match and checks the table list before the
	 * bench.
	 */
	public static PlayerEntry findPlayerByDeskId(int deskId) {
		try {
			int playerId = GameConfig.activeSeats[deskId];
			for (int i=0;i<=GameConfig.playerList.size()-1;i++) {
				if (GameConfig.playerList.get(i).userId==playerId) {
					return GameConfig.playerList.get(i);
				}
			}
			for (int i=0;i<=GameConfig.rankingList.size()-1;i++) {
				if (GameConfig.rankingList.get(i).userId==playerId) {
					return GameConfig.rankingList.get(i);
				}
			}
			return null;
		} catch (Exception error) {
			// A desk number outside activeSeats, or a null list, ends up here and yields null
			// after logging.
			Log.e("PF_TAG", "getPlayerByDeskId<<<"+deskId+";Error"+error.getMessage());
			return null;
		}
	}

	/**
	 * Maps a score to a reward through 1-based level tables. getLevelIndex must return at least 1,
	 * since index level-1 is read from rankScoresA and levelScores.
	 */
	public static int calcCoinReward(int score) {
		int level = GameConfig.getLevelIndex(score);
		int base = GameConfig.rankScoresA[level-1];
		int div = 100;
		// The divisor grows with the level, so one reward point costs 100 score at levels 1 to 3
		// and up to 20000 above level 21.
		if (level<=3) {div = 100;} else if (level<=10) {div = 1000;} else if (level<=21) {div = 10000;} else {div = 20000;}
		// For example, with base 50 and a score 1234 above the level threshold at level 2, the
		// result is 50 - 1234/100 = 50 - 12 = 38.
		int result = base - (score - GameConfig.levelScores[level-1]) / div;
		// Results above 200000 are capped and returned by the final return.
		if (result>200000) {
			result = 200000;
		} else {
			if (result>10) {return result;} else {
				// For small results the reward becomes a rank instead. The position (1-based) of
				// the first ranking entry whose count is at or below the score is returned, and 10
				// if none is.
				List tmplist = GameUtils.parseNameCountXml(GameConfig.rankingXml);
				for (int i=0;i<=tmplist.size()-1;i++) {
					// Because the first entry at or below the score wins, the list order decides
					// the rank; a null or empty rankingXml means the built-in sample is used.
					if (score>=((RankEntry)tmplist.get(i)).count) {return i+1;}
				}
				return 10;
			}
		}
		return result;
	}

	/**
	 * Same scheme as calcCoinReward, but it uses the tier tables, only three divisor bands, and
	 * the fortune values from the ranking XML.
	 */
	public static int calcPointReward(int score) {
		int level = GameConfig.getTierIndex(score);
		int base = GameConfig.rankScoresB[level-1];
		int div = 100;
		if (level<=3) {div = 100;}  else if (level<=10) {div = 1000;} else {div = 10000;}
		int result = base - (score - GameConfig.tierScores[level-1]) / div;
		if (result>200000) {
			result = 200000;
		} else {
			if (result>10) {return result;} else {
				List tmplist = GameUtils.parseNameFortuneXml(GameConfig.rankingXml);
				for (int i=0;i<=tmplist.size()-1;i++) {
					if (score>=((RankEntry)tmplist.get(i)).fortune) {return i+1;}
				}
				return 10;
			}
		}
		return result;
	}

	// Moves players from the end of the table to the bench until half remain
	public static void moveExtraToBench() {
		// The starting size is taken once, so the loop stops at half of the original count and not
		// half of a shrinking count.
		int originCount = GameConfig.playerList.size();
		if (GameConfig.rankingList == null) {GameConfig.rankingList = new ArrayList();}
		// Also stops when three players remain: from 12 it moves 6, and from 5 it moves only 2,
		// since 5/2 is 2.
		while (GameConfig.playerList.size()>3 && GameConfig.playerList.size()>originCount/2) {
			int last = GameConfig.playerList.size() - 1;
			GameConfig.rankingList.add(GameConfig.playerList.get(last));
			GameConfig.playerList.remove(last);
		}
		// The bench is re-sorted after every move so the newly added players are ordered with the
		// existing ones.
		Collections.sort(GameConfig.rankingList, new ScoreComparatorAlt());
	}

	/**
	 * True only when the player with userId 1 sits in the rear half of the table list; if that
	 * player is absent, the result is false.
	 */
	public static boolean isPlayerInBackHalf() {
		boolean result = false;
		for (int idx=0;idx<=GameConfig.playerList.size()-1;idx++) {
			if (GameConfig.playerList.get(idx).userId==1) {
				// With 6 players, size/2 is 3, so indices 3 to 5 count as the rear half; with 7
				// players, indices 3 to 6 do.
				if (idx>=GameConfig.playerList.size()/2){
					result = true;
					break;
				}
			}
		}
		return result;
	}

	// Random scores for the other players; every third one balances the two before it
	public static void assignSeatScores(int region, int round) {
		// One score is made for each player beyond the three seated ones. The field halves each
		// round, so 48 players in round 2 give 48/2 - 3 = 21 scores.
		int count = GameConfig.regionPlayerCounts[region]/(int)Math.pow(2, round-1) - 3;
		int[] scores = new int[count];
		for (int i=0;i<=count-1;i++) {
			int ratio = 0;
			// The doubling exponent depends on the region: 1 to 9 for region 7 and up, 1 to 7 for
			// 5 and 6, 2 to 7 for 3 and 4, 2 to 6 for 1 and 2, and exactly 1 for region 0.
			if (region>=7) {
				ratio = (int) Math.round(Math.random() * 8) + 1;
			}
			else {
				if (region>=5) {
					ratio = (int) Math.round(Math.random() * 6) + 1;
				}
				else {
					if (region>=3) {
						ratio = (int) Math.round(Math.random() * 5) + 2;
					}
					else {
						if (region>0) {
							ratio = (int) Math.round(Math.random() * 4) + 2;
						}
						else {
							ratio = 1;
						}
					}
				}
			}
			// Caps the exponent so region 7 and up never go beyond 8 doublings.
			if (ratio>8) {
				ratio = 8;
			}
			// Rounding random()*1 gives 0 or 1, which picks a loss or a gain.
			int coin = (int) Math.round(Math.random() * 1);
			if (i%3!=2){
				int sign = 1;
				if (coin==0) {
					sign = -1;
				}
				else {
					if (coin==1) {
						sign =  1;
					}
				}
				int stake = GameConfig.regionStakes[region];
				for (int j=0;j<ratio;j++) {
					stake *= 2;
				}
				// A score is the region stake doubled ratio times, as a gain or loss around the
				// base of 600.
				scores[i] =  sign * stake + 600;
			}
			else {
				// The third score of each triple cancels the other two deviations, so each triple
				// sums to 1800. For example, 1000 and -1000 are deviations of +400 and -1600, so
				// the third is 600 + 1200 = 1800.
				scores[i] = (scores[i-1] - 600 + scores[i-2] - 600) * -1 + 600;
			}
		}
		int next = 0;
		for (int i=0;i<=GameConfig.playerList.size()-1;i++) {
			int playerId = GameConfig.playerList.get(i).userId;
			// Players at the three active desks keep their scores; every other player takes the
			// next generated score in list order.
			if (playerId==GameConfig.activeSeats[0] || playerId==GameConfig.activeSeats[1] || playerId==GameConfig.activeSeats[2]) {
				//do nothing.
			}
			else {
				GameConfig.playerList.get(i).score = scores[next];
				next++;
			}
		}
	}

	/**
	 * Puts every table player back on the base score of 600.
	 */
	public static void resetScores() {
		for (int i=0;i<=GameConfig.playerList.size()-1;i++) {
			GameConfig.playerList.get(i).score = 600;
		}
	}

	public static void scaleScores() {
		for (int i=0;i<=GameConfig.playerList.size()-1;i++) {
			// Keeps a tenth of the current score, truncated toward zero, on top of the base of
			// 600, so 1850 becomes 600 + 185 = 785.
			GameConfig.playerList.get(i).score = 600 + (int)(GameConfig.playerList.get(i).score*0.1);
		}
	}

	// Numbers the other players in groups of three, starting at 2
	public static void assignTables() {
		List tmpList = new ArrayList();
		for (int i=0;i<=GameConfig.playerList.size()-1;i++) {
			// The three active-desk players are left out. Standing indices that point into the
			// bench are never below the list size, so they exclude no one.
			if (i==findStandingIndex(0) || i==findStandingIndex(1) || i==findStandingIndex(2)) {
				//do nothing.
			}
			else {
				tmpList.add(GameConfig.playerList.get(i));
			}
		}
		int idx = 1;
		for (int i=0;i<=tmpList.size()-1;i++) {
			// idx starts at 1 and is raised before the first player, so the groups get numbers 2,
			// 3, 4 and so on, three players each.
			if (i%3 == 0) {
				idx++;
			}
			((PlayerEntry)tmpList.get(i)).table = idx;
		}
	}

	/**
	 * Each call takes the head of the shuffled pool and removes it, so within one pool no list
	 * slot is handed out twice.
	 */
	public static String nextNickname() {
		String result = "";
		// Setting shuffledNicknames back to null makes the next call rebuild the full pool and
		// reshuffle it.
		if (shuffledNicknames==null) {
			shuffledNicknames = new ArrayList();
			for (int i=0;i<=nicknames.length-1;i++) {
				shuffledNicknames.add(nicknames[i]);
			}
			Collections.shuffle(shuffledNicknames);
		}
		result = (String)shuffledNicknames.get(0);
		shuffledNicknames.remove(0);
		return result;
	}

	// Screenshot of the window below the status bar
	public static Bitmap captureScreen(Activity activity) {
        // Renders the whole decor view into its drawing cache so it can be cropped as a bitmap.
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is used as the status bar height, and that many
        // rows are cut from the top.
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        Bitmap bp = null;
        // The crop spans the display's width, and its height less the status bar; the display size
        // must fit inside the cached bitmap.
        bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        // The crop is taken before this call because bmp is the drawing cache that it releases.
        cv.destroyDrawingCache();
        return bp;

}

	/**
	 * mkdir creates only the last directory of toPath, so its parent must already exist.
	 */
	public static void saveBitmap(Bitmap bp, String toPath, String toJpgName) {
		File pngPath = new File(toPath);
		if (!pngPath.exists()) {
			pngPath.mkdir();
		}
		try (FileOutputStream fos = new FileOutputStream(toPath + File.separator + toJpgName)) { 
			// The content is always PNG, whatever extension toJpgName carries; try-with-resources
			// also closes the stream if compress throws.
			bp.compress(Bitmap.CompressFormat.PNG, 90, fos); 
			fos.flush(); 
			fos.close(); 
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
	}

	// Random masked mobile number such as 135****4578
	public static String randomPhoneMask() {
		// This fixed value is returned only if building a random number throws.
		String result = "135****4578";
		try {
			int[] fms = {1, 2, 3, 4, 5, 6, 7, 8, 9};
			// The third digit comes from 4 to 7, and the last four digits from 1 to 9, so zero
			// never appears there. floor(random*length) always gives an index from 0 to length-1.
			int[] fds = {4, 5, 6, 7};
			result = "13";
			int ia = (int)(Math.floor(Math.random()*fds.length));
			result += fds[ia];
			result += "****";
			int ib = (int)(Math.floor(Math.random()*fms.length));
			result += fms[ib];
			int ic = (int)(Math.floor(Math.random()*fms.length));
			result += fms[ic];
			int id = (int)(Math.floor(Math.random()*fms.length));
			result += fms[id];
			int ie = (int)(Math.floor(Math.random()*fms.length));
			result += fms[ie];
		} catch (Exception e) {
		}
		return result;
	}

	// Checks fixed characters of the package name
	private static boolean isPackageValid(Context context) {
		// Every check runs, and any mismatch clears result; no check sets it back to true.
		boolean result = true;
		try {
			String pkn = context.getPackageName();
			// A name shorter than 19 characters makes a later charAt throw, but the length test
			// has already cleared result, so the catch still yields false.
			if (pkn.length() != 24) {result = false;}
			if (pkn.charAt(0) != 'c') {result = false;}
			if (pkn.charAt(4) != 'p') {result = false;}
			if (pkn.charAt(8) != 'f') {result = false;}
			if (pkn.charAt(9) != 'o') {result = false;}
			if (pkn.charAt(10) != 'r') {result = false;}
			if (pkn.charAt(11) != 'm') {result = false;}
			if (pkn.charAt(17) != 'y') {result = false;}
			if (pkn.charAt(18) != 'l') {result = false;}
			if (pkn.charAt(13) != 'h') {result = false;}
			if (pkn.charAt(14) != 'a') {result = false;}
			if (pkn.charAt(15) != 'p') {result = false;}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Looks up the telephony service by its "phone" name and returns its device id. The fixed
	 * fallback is used only when the lookup or the call throws; otherwise result takes whatever
	 * getDeviceId returns.
	 */
	public static String readDeviceId(Context c) {
		String result = "5762";
		try {
			TelephonyManager telephonyManager =  (TelephonyManager)c.getSystemService("phone");
			String did = telephonyManager.getDeviceId();
			result = did;
		} catch (Exception e) {}
		return result;
    }

	/**
	 * Rewrites autoFlags from the trimmed string states of loggedIn and sessionFlag; flags at zero
	 * or below are never changed.
	 */
	public static void applyAutoFlags() {
		if (GameConfig.loggedIn.trim().equals("false") || GameConfig.loggedIn.trim().equals("")) {
			if (GameConfig.sessionFlag.trim().equals("false") || GameConfig.sessionFlag.trim().equals("")) {
				// Neither loggedIn nor sessionFlag is set: every positive flag becomes -1.
				for (int i=0;i<=GameConfig.autoFlags.length-1;i++) {
					if (GameConfig.autoFlags[i]>0) {
						GameConfig.autoFlags[i] = -1;
					}
				}
			}
			else {
				// Not logged in but sessionFlag is "true": every positive flag becomes 1.
				if (GameConfig.sessionFlag.trim().equals("true")) {
					for (int i=0;i<=GameConfig.autoFlags.length-1;i++) {
						if (GameConfig.autoFlags[i]>0) {
							GameConfig.autoFlags[i] = 1;
						}
					}
				}
			}
		}
		else {
			if (GameConfig.loggedIn.trim().equals("true")) {
				// Logged in with sessionFlag "false": only flags equal to 1 become -1. Any other
				// pair of values leaves the flags as they are.
				if (GameConfig.sessionFlag.trim().equals("false")) {
					for (int i=0;i<=GameConfig.autoFlags.length-1;i++) {
						if (GameConfig.autoFlags[i]==1) {
							GameConfig.autoFlags[i] = -1;
						}
					}
				}
			}
		}
	}

	// Stores the screen size in portrait order and its scale against 480x800
	public static void initScreenMetrics(Activity context) {
		// Reads the default display's current pixel size into dm.
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int  wx = dm.widthPixels, wy = dm.heightPixels;
		// Swaps the values when needed so width is the shorter side, so a 1280x720 landscape
		// reading is stored as 720 by 1280.
		if (wx >= wy) {
			int tmp = wx;
			wx = wy;
			wy = tmp;
		}
		GameConfig.screenHeight = wy;
		GameConfig.screenWidth = wx;
		// Scales are measured against a 480x800 layout, so 720x1280 gives scaleX 1.5 and scaleY
		// 1.6.
		GameConfig.scaleY = GameConfig.screenHeight / 800f;
		GameConfig.scaleX = GameConfig.screenWidth / 480f;
		// Divides the height-to-width ratio by 800/480, so a 720x1280 screen gives about 1.0667
		// and a 480x800 screen gives about 1.
		GameConfig.aspectScale = 1f * GameConfig.screenHeight / GameConfig.screenWidth / 1.6666666f;
		// The package check runs each time the metrics are set up, and its result is stored on the
		// shared config.
		GameConfig.packageValid = isPackageValid(context);
	}
}
