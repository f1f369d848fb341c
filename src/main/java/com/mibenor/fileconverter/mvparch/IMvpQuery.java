package com.mibenor.fileconverter.mvparch;

//desc: marker interface, intentionaly no methods for implementation here
public interface IMvpQuery {

}
