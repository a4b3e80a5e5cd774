package ru.jalratra.ai.time;

import universum.bi.Being;
import universum.bi.BeingInterface;

/// Счётчик ходов: первый юнит, походивший в новом ходу, обновляет общую карту
public class TurnController {
	/**
	 * Starts below every turn count, so the first call, even on turn 0, picks an updater.
	 */
	private int turnNum = -1;
	private Integer updaterID;

	public synchronized void UpdateTurnNum(BeingInterface bi, Being owner) {
		int turn = bi.getTurnsCount();
		// Only the first caller in a new turn becomes the updater; later callers that turn change
		// nothing.
		if (turn != turnNum) {
			turnNum = turn;
			updaterID = bi.getId(owner);
		}
	}

	public synchronized Integer GetUpdaterID() {
		return updaterID;
	}

	public synchronized int getTurnNum() {
		return turnNum;
	}
}
