package com.ew.sdk.nads.service;

import com.ew.sdk.nads.model.AdsData;

import java.util.Comparator;
import java.util.Random;

class AdConfigService$2 implements Comparator<AdsData> {
	 final AdConfigService service;

	 AdConfigService$2(AdConfigService configService) {
		this.service = configService;
	 }

	 /**
	  * Higher current_priority * 10000 + score sorts first. Priority 2 with score 50 (20050) beats
	  * priority 1 with 9999 (19999). Equal scores are ordered at random.
	  */
	 @Override
	 public int compare(AdsData first, AdsData second) {
		double firstScore = (double)(first.current_priority * 10000);
		double score = first.score;
		Double.isNaN(firstScore);
		firstScore += score;
		double secondScore = (double)(second.current_priority * 10000);
		score = second.score;
		Double.isNaN(secondScore);
		secondScore += score;
		if (firstScore < secondScore) {
		   return 1;
		} else if (firstScore == secondScore) {
		   return (new Random()).nextInt(2) == 1 ? 1 : -1;
		} else {
		   return -1;
		}
	 }
}
