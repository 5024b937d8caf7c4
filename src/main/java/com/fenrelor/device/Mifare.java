/*
 * Describes a contactless card reader driver for several card types, with card-layout constants
 * and block, key and value operations that the loaded implementation carries out. The Device
 * passed to newInstance picks the reader model by forming the factory key, and setCardType then
 * selects which card layout the later calls assume.
 */
package com.fenrelor.device;

import android.content.pm.PackageManager.NameNotFoundException;

import java.lang.reflect.InvocationTargetException;

public abstract class Mifare {
	public static enum Device  {
		RF400U,
	}

	public static enum KeyType {
		KeyA, KeyB, 
	}
	
	public static enum CardType {
		S50, S70, Ultralight,
	}
	
	public final static int S50_ID_SIZE = 4;
	public final static int S50_SECTOR_COUNT = 16;
	public final static int S50_BLOCK_SIZE = 16;
	public final static int S70_ID_SIZE = 4;
	public final static int S70_SECTOR_COUNT = 32;
	public final static int S70_BLOCK_SIZE = 16;
	public final static int UL_ID_SIZE = 7;
	public final static int UL_SECTOR_SIZE = 16;
	public final static int Sx0_BLOCK_SIZE = 16;
	/**
	 * Sector size follows from the block layout: 4 blocks per sector times 16 bytes per block
	 * gives 64, so an S50 card holds 16 × 64 = 1024 bytes and an S70 holds 32 × 64 = 2048.
	 */
	public final static int Sx0_SECTOR_SIZE = 64;
	public final static int Sx0_ID_SIZE = 4;
	public final static int Sx0_BLOCKS_PER_SECTOR = 4;
	/**
	 * Index 3 is the last of the four blocks in a sector, whose blocks are numbered 0 to 3.
	 */
	public final static int KEY_BLOCK = 3;
	public final static int KEY_SIZE = 6;
	public final static int READABLE_BLOCKS_PER_SECTOR = 4;
	public final static int ACCESS_SIZE = 4;
	public final static int VALUE_SIZE = 4;
	
	public static Mifare newInstance(Device dev)
			throws NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		// The key is the class name with the enum constant's name appended, so RF400U yields
		// "com.fenrelor.device.MifareRF400U" and each Device constant selects its own factory key.
		return  (Mifare) SDK.getInstance().newInstance(Mifare.class.getName() + dev.toString());
	}

	
	//protocol
	public abstract byte[] getPkgWrite();
	public abstract byte[] getPkgRead();

	public abstract void open();
	public abstract void close();

	public abstract void reset();
	public abstract void beep(int timeout);
	public abstract void setCardType(CardType type);
	public abstract void loadSecKey(KeyType keyType, int block, byte[] key);
	public abstract void halt();
	public abstract void detectCard();
	public abstract byte[] getCardID();
	public abstract byte[] readBlock(int block, int length);
	public abstract void writeBlock(int block, int length, byte[] data);
	/**
	 * The value operations address a block by block and sector address together, while readBlock
	 * and writeBlock take a single block number.
	 */
	public abstract int getValue(int blockAddr, int sectorAddr);	
	public abstract void initValue(int blockAddr, int sectorAddr, int value);
	public abstract void increment(int blockAddr, int sectorAddr, int value);
	public abstract void decrement(int blockAddr, int sectorAddr, int value);
	public abstract void encrypt(int blockAddr, byte[] input, byte[] output, byte[] key);
}
