package EvtaVex;

import javax.microedition.lcdui.Canvas;

import unnamed.GameRenderer;

/**
 * Canvas whose checkQuests grants each goal's reward once and opens the congratulation panel for
 * it.
 */
public final class GameCanvas extends Canvas
{
	private int bobY;
	private int cameraX;

	// Grants the rewards of every goal just reached and sets the congratulation message.
	private static void checkQuests() {
		// While a panel is showing, nothing is checked, so a goal met in the meantime waits for a
		// later call after the panel closes.
		if (GameRenderer.panelOpen) {
		    return;
		}
		// A negative quests[n][0] marks goal n as not yet granted, and setting it to 0 makes each
		// block fire at most once. quests[n][1] is the coin reward, also added to totals[9], and
		// quests[n][2] is the energy reward. panelOpen is not checked again between blocks, so one
		// call can grant several goals. Each grant overwrites messages[17], so only the text of
		// the last goal granted is shown.
		if (GameData.quests[0][0] < 0 && GameData.score >= 200) {
		    GameData.quests[0][0] = 0;
		    GameData.coins += GameData.quests[0][1];//金币
		    GameData.totals[9] += GameData.quests[0][1];
		    GameData.energy += GameData.quests[0][2];//人气值
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[0] + "目标！ 金钱奖励：" + GameData.quests[0][1] + " 人气奖励：" + GameData.quests[0][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		// Goals 1, 4, 7, 10 and 13 need all five entries of one goalProgress row to be 0 or more.
		// Row k belongs to quest 3k+1; for example, quest 7 reads goalProgress[2].
		if (GameData.quests[1][0] < 0 &&
		    GameData.goalProgress[0][0] > -1 && GameData.goalProgress[0][1] > -1 && GameData.goalProgress[0][2] > -1 && GameData.goalProgress[0][3] > -1 && GameData.goalProgress[0][4] > -1) {
		    GameData.quests[1][0] = 0;
		    GameData.coins += GameData.quests[1][1];
		    GameData.totals[9] += GameData.quests[1][1];
		    GameData.energy += GameData.quests[1][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[1] + "目标！ 金钱奖励：" + GameData.quests[1][1] + " 人气奖励：" + GameData.quests[1][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		// Stage goals compare with ==, so they fire only on a call made while stage is exactly 3.
		// Quests 5, 8 and 11 work the same way with stages 4, 5 and 6.
		if (GameData.quests[2][0] < 0 && GameData.stage == 3) {
		    GameData.quests[2][0] = 0;
		    GameData.coins += GameData.quests[2][1];
		    GameData.totals[9] += GameData.quests[2][1];
		    GameData.energy += GameData.quests[2][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[2] + "目标！ 金钱奖励：" + GameData.quests[2][1] + " 人气奖励：" + GameData.quests[2][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		// Score goals at 200, 400, 600, 800, 1000 and 1500 use >=. A score that jumps past several
		// thresholds at once grants all of them in the same call; for example, going from 150 to
		// 650 grants quests 0, 3 and 6.
		if (GameData.quests[3][0] < 0 && GameData.score >= 400) {
		    GameData.quests[3][0] = 0;
		    GameData.coins += GameData.quests[3][1];
		    GameData.totals[9] += GameData.quests[3][1];
		    GameData.energy += GameData.quests[3][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[3] + "目标！ 金钱奖励：" + GameData.quests[3][1] + " 人气奖励：" + GameData.quests[3][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[4][0] < 0 &&
		    GameData.goalProgress[1][0] > -1 && GameData.goalProgress[1][1] > -1 && GameData.goalProgress[1][2] > -1 && GameData.goalProgress[1][3] > -1 && GameData.goalProgress[1][4] > -1) {
		    GameData.quests[4][0] = 0;
		    GameData.coins += GameData.quests[4][1];
		    GameData.totals[9] += GameData.quests[4][1];
		    GameData.energy += GameData.quests[4][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[4] + "目标！ 金钱奖励：" + GameData.quests[4][1] + " 人气奖励：" + GameData.quests[4][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[5][0] < 0 && GameData.stage == 4) {
		    GameData.quests[5][0] = 0;
		    GameData.coins += GameData.quests[5][1];
		    GameData.totals[9] += GameData.quests[5][1];
		    GameData.energy += GameData.quests[5][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[5] + "目标！ 金钱奖励：" + GameData.quests[5][1] + " 人气奖励：" + GameData.quests[5][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[6][0] < 0 && GameData.score >= 600) {
		    GameData.quests[6][0] = 0;
		    GameData.coins += GameData.quests[6][1];
		    GameData.totals[9] += GameData.quests[6][1];
		    GameData.energy += GameData.quests[6][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[6] + "目标！ 金钱奖励：" + GameData.quests[6][1] + " 人气奖励：" + GameData.quests[6][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[7][0] < 0 &&
		    GameData.goalProgress[2][0] > -1 && GameData.goalProgress[2][1] > -1 && GameData.goalProgress[2][2] > -1 && GameData.goalProgress[2][3] > -1 && GameData.goalProgress[2][4] > -1) {
		    GameData.quests[7][0] = 0;
		    GameData.coins += GameData.quests[7][1];
		    GameData.totals[9] += GameData.quests[7][1];
		    GameData.energy += GameData.quests[7][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[7] + "目标！ 金钱奖励：" + GameData.quests[7][1] + " 人气奖励：" + GameData.quests[7][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		
		if (GameData.quests[8][0] < 0 && GameData.stage == 5) {
		    GameData.quests[8][0] = 0;
		    GameData.coins += GameData.quests[8][1];
		    GameData.totals[9] += GameData.quests[8][1];
		    GameData.energy += GameData.quests[8][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[8] + "目标！ 金钱奖励：" + GameData.quests[8][1] + " 人气奖励：" + GameData.quests[8][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[9][0] < 0 && GameData.score >= 800) {
		    GameData.quests[9][0] = 0;
		    GameData.coins += GameData.quests[9][1];
		    GameData.totals[9] += GameData.quests[9][1];
		    GameData.energy += GameData.quests[9][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[9] + "目标！ 金钱奖励：" + GameData.quests[9][1] + " 人气奖励：" + GameData.quests[9][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[10][0] < 0 &&
		    GameData.goalProgress[3][0] > -1 && GameData.goalProgress[3][1] > -1 && GameData.goalProgress[3][2] > -1 && GameData.goalProgress[3][3] > -1 && GameData.goalProgress[3][4] > -1) {
		    GameData.quests[10][0] = 0;
		    GameData.coins += GameData.quests[10][1];
		    GameData.totals[9] += GameData.quests[10][1];
		    GameData.energy += GameData.quests[10][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[10] + "目标！ 金钱奖励：" + GameData.quests[10][1] + " 人气奖励：" + GameData.quests[10][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[11][0] < 0 && GameData.stage == 6) {
		    GameData.quests[11][0] = 0;
		    GameData.coins += GameData.quests[11][1];
		    GameData.totals[9] += GameData.quests[11][1];
		    GameData.energy += GameData.quests[11][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[11] + "目标！ 金钱奖励：" + GameData.quests[11][1] + " 人气奖励：" + GameData.quests[11][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[12][0] < 0 && GameData.score >= 1000) {
		    GameData.quests[12][0] = 0;
		    GameData.coins += GameData.quests[12][1];
		    GameData.totals[9] += GameData.quests[12][1];
		    GameData.energy += GameData.quests[12][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[12] + "目标！ 金钱奖励：" + GameData.quests[12][1] + " 人气奖励：" + GameData.quests[12][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		if (GameData.quests[13][0] < 0 &&
		    GameData.goalProgress[4][0] > -1 && GameData.goalProgress[4][1] > -1 && GameData.goalProgress[4][2] > -1 && GameData.goalProgress[4][3] > -1 && GameData.goalProgress[4][4] > -1) {
		    GameData.quests[13][0] = 0;
		    GameData.coins += GameData.quests[13][1];
		    GameData.totals[9] += GameData.quests[13][1];
		    GameData.energy += GameData.quests[13][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[13] + "目标！ 金钱奖励：" + GameData.quests[13][1] + " 人气奖励：" + GameData.quests[13][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		// Goals 14 to 18 each check slot group k = n - 14. The first slotFlags[k][i] equal to 1
		// grants the goal, and the break stops the loop so the reward is not added again. The loop
		// runs to slots[k].length but reads slotFlags[k], so slotFlags[k] must be at least that
		// long. An empty slots[k] never grants the goal.
		if (GameData.quests[14][0] < 0) {
		    for (int i = 0; i < GameData.slots[0].length; i++) {
		      if (GameData.slotFlags[0][i] == 1) {
		        GameData.quests[14][0] = 0;
		        GameData.coins += GameData.quests[14][1];
		        GameData.totals[9] += GameData.quests[14][1];
		        GameData.energy += GameData.quests[14][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[14] + "目标！ 金钱奖励：" + GameData.quests[14][1] + " 人气奖励：" + GameData.quests[14][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.selectedIndex = 17;
		        break;
		      } 
		    } 
		}
		if (GameData.quests[15][0] < 0) {
		    for (int i = 0; i < GameData.slots[1].length; i++) {
		      if (GameData.slotFlags[1][i] == 1) {
		        GameData.quests[15][0] = 0;
		        GameData.coins += GameData.quests[15][1];
		        GameData.totals[9] += GameData.quests[15][1];
		        GameData.energy += GameData.quests[15][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[15] + "目标！ 金钱奖励：" + GameData.quests[15][1] + " 人气奖励：" + GameData.quests[15][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.selectedIndex = 17;
		        break;
		      } 
		    } 
		}
		if (GameData.quests[16][0] < 0) {
		    for (int i = 0; i < GameData.slots[2].length; i++) {
		      if (GameData.slotFlags[2][i] == 1) {
		        GameData.quests[16][0] = 0;
		        GameData.coins += GameData.quests[16][1];
		        GameData.totals[9] += GameData.quests[16][1];
		        GameData.energy += GameData.quests[16][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[16] + "目标！ 金钱奖励：" + GameData.quests[16][1] + " 人气奖励：" + GameData.quests[16][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.selectedIndex = 17;
		        break;
		      } 
		    } 
		}
		if (GameData.quests[17][0] < 0) {
		    for (int i = 0; i < GameData.slots[3].length; i++) {
		      if (GameData.slotFlags[3][i] == 1) {
		        GameData.quests[17][0] = 0;
		        GameData.coins += GameData.quests[17][1];
		        GameData.totals[9] += GameData.quests[17][1];
		        GameData.energy += GameData.quests[17][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[17] + "目标！ 金钱奖励：" + GameData.quests[17][1] + " 人气奖励：" + GameData.quests[17][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.selectedIndex = 17;
		        break;
		      } 
		    } 
		  } 
		if (GameData.quests[18][0] < 0) {
		    for (int i = 0; i < GameData.slots[4].length; i++) {
		      if (GameData.slotFlags[4][i] == 1) {
		        GameData.quests[18][0] = 0;
		        GameData.coins += GameData.quests[18][1];
		        GameData.totals[9] += GameData.quests[18][1];
		        GameData.energy += GameData.quests[18][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[18] + "目标！ 金钱奖励：" + GameData.quests[18][1] + " 人气奖励：" + GameData.quests[18][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.selectedIndex = 17;
		        break;
		      } 
		    } 
		}
		if (GameData.quests[19][0] < 0 && GameData.score >= 1500) {
		    GameData.quests[19][0] = 0;
		    GameData.coins += GameData.quests[19][1];
		    GameData.totals[9] += GameData.quests[19][1];
		    GameData.energy += GameData.quests[19][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[19] + "目标！ 金钱奖励：" + GameData.quests[19][1] + " 人气奖励：" + GameData.quests[19][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.selectedIndex = 17;
		}
		// Goal 20 is reached when no pending row has a negative first entry. An empty pending
		// array leaves has false, so the goal is granted on the first call that gets this far.
		if (GameData.quests[20][0] < 0) {
		    boolean has = false;
		    // The scan stops at the first negative entry, since one is enough to hold the goal
		    // back.
		    for (int i = 0; i < GameData.pending.length; i++) {
		      if (GameData.pending[i][0] < 0) {
		        has = true;
		        break;
		      } 
		    } 
		    if (!has) {
		      GameData.quests[20][0] = 0;
		      GameData.coins += GameData.quests[20][1];
		      GameData.totals[9] += GameData.quests[20][1];
		      GameData.energy += GameData.quests[20][2];
		      GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[20] + "目标！ 金钱奖励：" + GameData.quests[20][1] + " 人气奖励：" + GameData.quests[20][2] + "";
		      GameRenderer.panelOpen = true;
		      GameRenderer.selectedIndex = 17;
		    } 
		    return;
		  } 
		} 
	}
