package app.billing

import app.home.ContractModel

/** What the main-contract list shows: the loaded contracts, or the empty placeholder. */
sealed class ContractListState

class LoadedContracts(val contracts: List<ContractModel>) : ContractListState()

object EmptyContracts : ContractListState()
