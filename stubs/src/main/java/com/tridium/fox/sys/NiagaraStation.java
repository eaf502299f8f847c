/* Stand-in for the host framework's NiagaraStation: marks the components that are stations. */
package com.tridium.fox.sys;

public interface NiagaraStation
{
}
